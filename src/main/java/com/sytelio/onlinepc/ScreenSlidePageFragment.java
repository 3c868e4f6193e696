/*
 * Shows one calendar page as an image loaded from the calender_images string array, picked by page
 * number. The page number comes from myGlobal.CurPos at construction and is read back from the
 * fragment arguments in onCreateView. A pre-draw listener records the image view's measured size
 * into boxWidth and boxHeight, and a margin derived from those fields is shown in a toast. For
 * page 0 a square marker view with its own layout parameters is built.
 */
package com.sytelio.onlinepc;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class ScreenSlidePageFragment extends Fragment {
    /**
     * The fragment's page number.
     */
    int mPageNumber;
    String[] Cal_images;
    ImageView calview;
    int boxWidth;
    int boxHeight;

    /**
     * The page is taken from myGlobal.CurPos when the fragment is constructed, so CurPos must be
     * set before each page is created. It is kept in the arguments, which a page that the system
     * creates again gets back.
     */
    public ScreenSlidePageFragment() {
        mPageNumber = myGlobal.CurPos;
        Bundle args = new Bundle();
        args.putInt("page", mPageNumber);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Resources res = getResources();
        // This page number indexes Cal_images below, so it must lie within that array.
        mPageNumber = getArguments().getInt("page");

// Inflate the calendar page layout.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_calender, container, false);
        Cal_images = res.getStringArray(R.array.calender_images);
        calview = rootView.findViewById(R.id.cal_image_view);
        RelativeLayout calendarLayout = rootView.findViewById(R.id.calendar_layout);
        boxWidth = calview.getWidth();


        ViewTreeObserver vto = calview.getViewTreeObserver();
        // The listener removes itself on its first call, so the size is recorded once per view;
        // returning true lets that draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                calview.getViewTreeObserver().removeOnPreDrawListener(this);
                boxWidth = calview.getMeasuredWidth();
                boxHeight = calview.getMeasuredHeight();
                return true;
            }
        });
        int imgHeight = 640;
        int imgWidth = 400;
        // Integer division truncates before the multiply: a boxHeight of 1280 gives 2 * 400 = 800,
        // 1000 gives 1 * 400 = 400, and any height under 640 gives 0, which makes margin equal to
        // boxWidth.
        int imgWidthCalc = (boxHeight/imgHeight)*imgWidth;
        final int margin = boxWidth - imgWidthCalc;

        Toast.makeText(this.getContext(),"Calendar Margin: " + margin + " and Height: " + boxHeight , Toast.LENGTH_LONG).show();

        switch (mPageNumber) {
            case 0: {
                ImageView marker = new ImageView(this.getContext());
                // A 50 by 50 pixel orange square whose RelativeLayout parameters are copied from
                // these and then given a top margin of 300 and a left margin of 20.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(50, 50);
                marker.setLayoutParams(layoutParams);
                marker.setBackgroundColor(Color.parseColor("#d35400"));

                RelativeLayout.LayoutParams relations = new RelativeLayout.LayoutParams(marker.getLayoutParams());
                relations.topMargin = 300;
                relations.leftMargin = 20;
                marker.setLayoutParams(relations);
            }

            break;
            default:
                break;
        }


        // Loads this page's image address asynchronously and scales it to fit inside the calendar
        // view.
        Picasso.get()
                .load(Cal_images[mPageNumber])
                .fit()
                .centerInside()
                .into(calview);
        return rootView;
    }
}
