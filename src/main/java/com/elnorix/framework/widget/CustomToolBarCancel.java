/*
 * Builds a title bar with a back text, an optional back icon, a title and optional right-hand text
 * or image by inflating R.layout.action_cancel_bar into this RelativeLayout. The attribute
 * constructor inflates the views, reads the CustomToolBar attributes into fields and then applies
 * them. The one-argument constructor only inflates. setBackClick gives the back text and back icon
 * one shared listener, and the right-hand setters for text, text color and image reveal their view
 * when it was GONE.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnorix.framework.R;

/*
 头部栏显示返回和取消
 */
public class CustomToolBarCancel extends RelativeLayout {
  private TextView rightTitleView;
  private TextView backTextView;
  private ImageView rightImageView;
  private TextView titleView;
  private ImageView backImageView;
  /**
   * Defaults to false, so the back icon is hidden unless is_show_back_icon is true.
   */
  private boolean showBackIcon;
  /**
   * Null when back_text is absent. applyAttributes still passes it to setText, which clears any
   * text the layout had.
   */
  private String backText;
  private String titleText;
  private String rightTitleText;
  private int backIconRes;
  private int defaultBackIcon = R.drawable.btn_back_arrow;
  private int titleColor;
  /**
   * Resource colors are read in field initializers, which run after the super constructor, so
   * getResources is available.
   */
  private int defaultTitleColor = getResources().getColor(R.color.text_22);
  private int rightTitleColor;
  private int defaultRightTitleColor = getResources().getColor(R.color.main);
  private int backgroundColor = getResources().getColor(R.color.white);
  private float titleTextSize;
  private float rightTitleTextSize;

  public CustomToolBarCancel(Context context) {
    // Only the layout is inflated here. Attributes keep the layout's own defaults.
    super(context);
    initViews(context);
  }

  public CustomToolBarCancel(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // initViews has to run before applyAttributes, which writes into the views it looks up.
    initViews(context);
    loadAttributes(context, attrs);
    applyAttributes();
  }

  private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
    backIconRes = attributes.getResourceId(R.styleable.CustomToolBar_back_icon, defaultBackIcon);
    showBackIcon = attributes.getBoolean(R.styleable.CustomToolBar_is_show_back_icon, false);
    backText = attributes.getString(R.styleable.CustomToolBar_back_text);
    titleText = attributes.getString(R.styleable.CustomToolBar_title);
    titleColor = attributes.getColor(R.styleable.CustomToolBar_title_color, defaultTitleColor);
    // getDimension returns pixels. The value is later passed to TextView.setTextSize, which reads
    // it as sp, so it is divided by scaledDensity.
    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    // Worked example: with scaledDensity 2 and no attribute, the default is 36 px, which divides
    // back to 18.
    titleTextSize = attributes.getDimension(R.styleable.CustomToolBar_title_text_size, 18 * scaledDensity) / scaledDensity;
    rightTitleText = attributes.getString(R.styleable.CustomToolBar_right_title);
    rightTitleColor = attributes.getColor(R.styleable.CustomToolBar_right_title_color, defaultRightTitleColor);
    // With no attribute, 14 * 2 = 28 px at scaledDensity 2, which divides back to 14.
    rightTitleTextSize = attributes.getDimension(R.styleable.CustomToolBar_right_title_text_size, 14 * scaledDensity) / scaledDensity;
    backgroundColor = attributes.getColor(R.styleable.CustomToolBar_android_background, backgroundColor);
    attributes.recycle();
  }

  private void applyAttributes() {
    setBackgroundColor(backgroundColor);
    if (!TextUtils.isEmpty(titleText)) setTitle(titleText);
    setTitleColor(titleColor);
    setTitleTextSize(titleTextSize);
    if (!TextUtils.isEmpty(rightTitleText)) {
      rightTitleView.setVisibility(VISIBLE);
      setRightTitle(rightTitleText);
    }
    // The color is set directly, so the right title stays hidden without right_title text.
    rightTitleView.setTextColor(rightTitleColor);
    setRightTitleTextSize(rightTitleTextSize);
    // Visibility comes only from is_show_back_icon. The icon resource below is set either way.
    if (showBackIcon) backImageView.setVisibility(VISIBLE);
    else backImageView.setVisibility(GONE);
    backImageView.setImageResource(backIconRes);
    backTextView.setText(backText);
  }

  private void initViews(Context context) {
    // The fully qualified R is the same class as the imported R.
    View rootView = inflate(context, com.elnorix.framework.R.layout.action_cancel_bar, this);
    backImageView = (ImageView) rootView.findViewById(com.elnorix.framework.R.id.iv_left);
    titleView = (TextView) rootView.findViewById(com.elnorix.framework.R.id.tv_title);
    // Here the id iv_back belongs to a TextView that holds the back text. The icon is found under
    // iv_left.
    backTextView = (TextView) rootView.findViewById(com.elnorix.framework.R.id.iv_back);
    rightImageView = (ImageView) rootView.findViewById(com.elnorix.framework.R.id.iv_right);
    rightTitleView = (TextView) rootView.findViewById(com.elnorix.framework.R.id.tv_right_btn);
    // Both right-hand views start hidden until a setter or the right_title attribute shows them.
    rightTitleView.setVisibility(GONE);
    rightImageView.setVisibility(GONE);
  }

  public TextView getRightTitleView() {
    return rightTitleView;
  }

  public TextView getBackTextView() {
    return backTextView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  /**
   * Both back views share one listener, so a tap on either the text or the icon runs the same
   * action.
   */
  public void setBackClick(OnClickListener clickListener) {
    backTextView.setOnClickListener(clickListener);
    backImageView.setOnClickListener(clickListener);
  }

  public void setRightImage(int res) {
    if (rightImageView.getVisibility() == GONE) {
      rightImageView.setVisibility(VISIBLE);
    }
    rightImageView.setImageResource(res);
  }

  public void setRightImageClick(OnClickListener clickListener) {
    rightImageView.setOnClickListener(clickListener);
  }

  public void setRightTitle(String rightTitle) {
    if (rightTitleView.getVisibility() == GONE) {
      rightTitleView.setVisibility(VISIBLE);
    }
    rightTitleView.setText(rightTitle);
  }

  public void setRightTitleColor(int color) {
    // Setting only a color shows the right title, even when it has no text.
    if (rightTitleView.getVisibility() == GONE) {
      rightTitleView.setVisibility(VISIBLE);
    }
    rightTitleView.setTextColor(color);
  }

  public void setRightTitleTextSize(float rightTitleTextSize) {
    rightTitleView.setTextSize(rightTitleTextSize);
  }

  /**
   * This is the one way to hide the right title again after a setter has shown it.
   */
  public void setRightTitleVisibility(boolean isShow) {
    rightTitleView.setVisibility(isShow ?VISIBLE : GONE);
  }

  public void setRightTvTitleClick(OnClickListener clickListener) {
    rightTitleView.setOnClickListener(clickListener);
  }

  public void setTitle(String text) {
    titleView.setText(text);
  }

  public void setTitleColor(int color) {
    titleView.setTextColor(color);
  }

  public void setTitleTextSize(float titleTextSize) {
    titleView.setTextSize(titleTextSize);
  }

  public void setRightTitleView(TextView textView) {
    rightTitleView = textView;
  }

  /**
   * Only the field changes. The inflated view stays in place, and setBackClick then also targets
   * the view passed here.
   */
  public void setBackTextView(TextView textView) {
    backTextView = textView;
  }

  public void setTitleView(TextView textView) {
    titleView = textView;
  }
}
