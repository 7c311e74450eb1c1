package e.santhoshkv.home4uuu.homepagecity;

/**
 * One city node under Zones: its name and the URL of its image.
 */
public class NearbyCityGetter {
    private String name;
    private String image;

    public NearbyCityGetter() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
