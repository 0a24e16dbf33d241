package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.util.List;

/** A view that draws one express native ad of type T and reports its render, close and media clicks. */
public interface IExpressNativeView<T> {

    /**
     * The default layout returns itself, so it is added to the page directly.
     */
    View getView();

    List<View> getClickableViewList();

    void render(T ad);

    void destroy();

    /**
     * The default layout reads this listener during render, so set it before calling render.
     */
    void setOnRenderListener(OnRenderListener listener);

    void setOnCloseListener(OnCloseListener listener);

    void setOnMediaViewClickListener(OnMediaViewClickListener listener);
}
