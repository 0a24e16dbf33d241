/*
 * Holds the source activity and the views to hand over, and turns those views into parcelable
 * records of id, on-screen position and size that can travel in an Intent. captureViewAttrs fills
 * the list that getViewAttrs returns, so it must run first; until then getViewAttrs returns null.
 * ViewAttrs writes and reads its five fields in one fixed order through Parcel.
 */
package cn.m4399.support.transition;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * EasyTransitionOptions 为了处理转场需要而存在，每个转场动画给目标页提供转场需要展示的目标 view。<br>
 *
 * 当前设计为，使用本页面上的 view，跳转到目标 Activity，并在目标 Activity 展示转场动画；目标 Activity 退出时展示弹出的转场动画，最终回到来源 Activity。
 */
public class EasyTransitionOptions {
    private Activity activity;
    private View views[];
    private ArrayList<ViewAttrs> viewAttrs;

    public EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * Varargs form: of(activity, a, b) wraps a and b; with no views the array is empty, so capture
     * yields an empty list rather than null.
     */
    public static EasyTransitionOptions of(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    public ArrayList<ViewAttrs> getViewAttrs() {
        return viewAttrs;
    }

    /**
     * 在跳转前记录各 view 的 id、屏幕位置与尺寸，供目标 Activity 播放转场动画使用（view 本身无法跨 Activity 传递）。
     */
    public void captureViewAttrs() {
        // Only a null array returns here, and viewAttrs then stays as it was, null on a fresh
        // instance.
        if (views == null) {
            return;
        }

        viewAttrs = new ArrayList<>();
        for (View view : views) {
            int[] origin = new int[2];
            // Screen coordinates, not parent-relative, so they compare directly with the target
            // view's getLocationOnScreen.
            view.getLocationOnScreen(origin);
            viewAttrs.add(new ViewAttrs(view.getId(), origin[0], origin[1], view.getWidth(), view.getHeight()));
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Width and height are floats, so the enter and exit code divide them by an int view size with
     * float division.
     */
    public static class ViewAttrs implements android.os.Parcelable {
        public int viewId;
        public float x;
        public float y;
        public float width;
        public float height;

        public ViewAttrs(int viewId, float x, float y, float width, float height) {
            this.viewId = viewId;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order int, x, y, width, height must match the read order in the Parcel
         * constructor; changing one side alone shifts every field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.viewId);
            dest.writeFloat(this.x);
            dest.writeFloat(this.y);
            dest.writeFloat(this.width);
            dest.writeFloat(this.height);
        }

        protected ViewAttrs(Parcel in) {
            this.viewId = in.readInt();
            this.x = in.readFloat();
            this.y = in.readFloat();
            this.width = in.readFloat();
            this.height = in.readFloat();
        }

        /**
         * Parcelable unmarshalling looks up this static field named CREATOR when the list is read
         * back from the Intent.
         */
        public static final Creator<ViewAttrs> CREATOR = new ViewAttrsCreator();
    }
}
