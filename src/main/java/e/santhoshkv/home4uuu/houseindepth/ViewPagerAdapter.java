/*
 * Supplies a ViewPager with one page per image URL: each page inflates a layout holding an
 * ImageView, and Glide loads the URL into it. The URL list comes from images(), which every count
 * and page request calls afresh, so the pager follows whatever that list holds. instantiateItem
 * adds the page to the pager and returns the view itself as the page key, which lets
 * isViewFromObject compare by identity and lets destroyItem remove that same view.
 */
package e.santhoshkv.home4uuu.houseindepth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import e.santhoshkv.home4uuu.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;


    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    /** The image URLs shown, read on every call; ValidateHouseInDepth's pager reads its own list. */
    protected List<String> images() {
        return HouseInDepth.multiImageList;
    }

    @Override
    public int getCount() {
        // The page count is the current size of the list, read at each call.
        return images().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layout, null);


        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);


        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on disk, so
        // swiping back to a page does not download it again.
        Glide.with(context)
                .load(images().get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);


        ViewPager vp = (ViewPager) parent;
        // Index 0 only orders the child views; the pager places each page by its position, not by
        // child order.
        vp.addView(view, 0);

        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
