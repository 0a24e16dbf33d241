package com.valretix.platform.interstitial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valretix.adutil.parser.NativeCustomBean;

/**
 * A network's native ad laid out in a NativeView; the listener gets the view when it is made, to
 * register it with the network's SDK.
 */
public class TemplateFragment extends Fragment {

    public interface IToutiaoListener {
        void onCreateView(NativeView view);
    }

    private NativeCustomBean mNativeCustomBean;
    private IToutiaoListener mListener;

    /**
     * onCreateView reads the bean set here, so fragments come from this factory.
     */
    public static TemplateFragment newInstance(NativeCustomBean bean, IToutiaoListener listener) {
        TemplateFragment fragment = new TemplateFragment();
        fragment.mNativeCustomBean = bean;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NativeView view = new NativeView(inflater.getContext(), mNativeCustomBean.nativeAdBean);
        // The listener gets the view before it is returned, so it can register its clickable and
        // creative views first.
        if (mListener != null) {
            mListener.onCreateView(view);
        }
        return view.getRootLayout();
    }
}
