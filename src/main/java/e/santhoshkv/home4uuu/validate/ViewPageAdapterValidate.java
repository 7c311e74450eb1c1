package e.santhoshkv.home4uuu.validate;

import android.content.Context;

import e.santhoshkv.home4uuu.houseindepth.ViewPagerAdapter;

import java.util.List;

/**
 * ValidateHouseInDepth's image pager: the listing pager over the images of the house being validated.
 */
public class ViewPageAdapterValidate extends ViewPagerAdapter {

    public ViewPageAdapterValidate(Context context) {
        super(context);
    }

    @Override
    protected List<String> images() {
        return ValidateHouseInDepth.multiImageList;
    }
}
