/*
 * Shows a promotional image for a MenuEntity and opens that entry when the image is tapped, while
 * a close icon cancels the dialog. The entity may arrive before or after the views are bound.
 * setMenuEntity loads the image at once if binding is done, and otherwise onAfterInit loads it.
 * The bound flag, set in initViews right after ButterKnife.bind, keeps loadThumbnail from touching
 * unbound views. The back key cancels the dialog, but a tap outside does not.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.RoundedCornersTransformation;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import pl.droidsonroids.gif.GifImageView;

public class PopupActivityDialog extends BaseDialog2 {
    @BindView(R.id.iv_activity_logo)
    GifImageView ivActivityLogo;

    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    Context context = null;
    int logoWidth, logoHeight;

    MenuEntity menuEntity;
    boolean bound;

    public PopupActivityDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // Glide uses these pixel sizes as the target box that it resizes and center-crops the
        // bitmap into.
        this.logoWidth = context.getResources().getDimensionPixelOffset(R.dimen.common_content_width);
        this.logoHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.activity_popup_height);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // This is set only after binding succeeds, so loadThumbnail can rely on the views being
        // non-null once it is true.
        bound = true;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_activity_popup);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        // This covers a setMenuEntity call made before initViews, when loadThumbnail returned
        // early.
        if (null != menuEntity) {
            loadThumbnail();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so a cancel listener registered on the dialog also
                // runs.
                cancel();
            }
        });
    }

    private void openActivity() {
        if (null == menuEntity) { return; }

        MenuUtil.openHdxqyMenu(context, menuEntity);
    }

    private void loadThumbnail() {
        // Before binding, nothing loads, and onAfterInit calls this again later.
        if (!bound) { return; }

        String thumbnailUrl = menuEntity.getThumbnail();

        // With an empty URL, no image is loaded, but the click handler below is still attached.
        if (!StringUtils.isEmpty(thumbnailUrl)) {
            // GIFs go through the GIF loader, other images through Glide with rounded corners
            if (thumbnailUrl.toLowerCase().endsWith(".gif")) {
                BitmapUtils.loadGif(context, ivActivityLogo, menuEntity.getThumbnail());
            } else {
                // The corner transformation gets 8 as given, and centerCrop fills the logoWidth by
                // logoHeight box.
                Glide.with(context).asBitmap().load(menuEntity.getThumbnail()).apply(
                        new RequestOptions().override(logoWidth, logoHeight).transform(new RoundedCornersTransformation(context, 8)).centerCrop())
                        .into(ivActivityLogo);
            }
        }

        // The handler is replaced on each load. openActivity reads menuEntity at click time, so
        // the latest entity set is the one opened.
        ivActivityLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity();
            }
        });
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
        // A null entity is stored but loads nothing, so any image shown earlier stays while taps
        // then do nothing.
        if (null != this.menuEntity) {
            loadThumbnail();
        }
    }
}
