package e.santhoshkv.home4uuu.homepageroomtype;

/**
 * One node under Room Types: the type's name and the URL of its image.
 */
public class RoomTypesGetter {
    private String type;
    private String image;

    public RoomTypesGetter() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
