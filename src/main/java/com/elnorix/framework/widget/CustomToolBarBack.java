/*
 * Builds a title bar with a back icon, a title and optional right-hand text or image by inflating
 * R.layout.action_bar into this RelativeLayout. Construction runs in a fixed order. initViews
 * inflates the layout, finds the child views and hides both right-hand views. loadAttributes reads
 * the CustomToolBar attributes into fields with defaults, and applyAttributes pushes those fields
 * onto the views. After that, the public setters act on the child views directly, and the
 * right-hand setters for text, text color and image make their view visible if it was GONE.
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
  只有返回功能的标题管理栏
 */
public class CustomToolBarBack extends RelativeLayout {
  
  private TextView rightTitleView;
  private ImageView backImageView;
  private float rightTitleTextSize;
  /**
   * Field initializers run after the RelativeLayout super constructor and before the constructor
   * body, so getResources is already usable here.
   */
  private int defaultRightTitleColor = getResources().getColor(R.color.main);
  private int rightTitleColor;
  private String rightTitleText;
  private ImageView rightImageView;
  private TextView titleView;
  private String titleText;
  private float titleTextSize;
  private int backIconRes;
  /**
   * Used when the back_icon attribute is absent.
   */
  private int defaultBackIcon = R.drawable.btn_back_arrow;
  private int defaultTitleColor = getResources().getColor(R.color.text_22);
  private int titleColor;
  /**
   * Starts as the white resource color. loadAttributes replaces it only when android:background is
   * set.
   */
  private int backgroundColor = getResources().getColor(R.color.white);

  /**
   * Delegates to the AttributeSet constructor, so the layout is inflated and defaults are applied.
   */
  public CustomToolBarBack(Context context) {
    this(context, null);
  }

  public CustomToolBarBack(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // initViews must come first, because applyAttributes writes into the views it finds.
    // loadAttributes only fills fields.
    initViews(context);
    loadAttributes(context, attrs);
    applyAttributes();
  }

  private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
    backIconRes = attributes.getResourceId(R.styleable.CustomToolBar_back_icon, defaultBackIcon);
    titleText = attributes.getString(R.styleable.CustomToolBar_title);
    titleColor = attributes.getColor(R.styleable.CustomToolBar_title_color, defaultTitleColor);
    // getDimension returns pixels. The value is converted to sp, because TextView.setTextSize
    // reads it as sp.
    float scale = context.getResources().getDisplayMetrics().scaledDensity;
    // Worked example: with scaledDensity 3 and no attribute, the default is 54 px, which divides
    // back to 18. An attribute of 16sp reads as 48 px and also gives 16.
    titleTextSize = attributes.getDimension(R.styleable.CustomToolBar_title_text_size, 18 * scale) / scale;
    rightTitleText = attributes.getString(R.styleable.CustomToolBar_right_title);
    rightTitleColor = attributes.getColor(R.styleable.CustomToolBar_right_title_color, defaultRightTitleColor);
    // The same conversion applies here, with a 14 sp default: 42 px at scaledDensity 3, then 14.
    rightTitleTextSize = attributes.getDimension(R.styleable.CustomToolBar_right_title_text_size, 14 * scale) / scale;
    backgroundColor = attributes.getColor(R.styleable.CustomToolBar_android_background, backgroundColor);
    // The TypedArray is returned to the system here and is not touched afterwards. Every value it
    // held has already been copied into fields.
    attributes.recycle();
  }

  private void applyAttributes() {
    setBackgroundColor(backgroundColor);
    // A missing or empty title attribute leaves whatever text the inflated layout has.
    if (!TextUtils.isEmpty(titleText)) setTitle(titleText);
    setTitleColor(titleColor);
    setTitleTextSize(titleTextSize);
    if (!TextUtils.isEmpty(rightTitleText)) {
      rightTitleView.setVisibility(VISIBLE);
      setRightTitle(rightTitleText);
    }
    // The color is set on the view directly, so the right title stays hidden without right_title
    // text.
    rightTitleView.setTextColor(rightTitleColor);
    setRightTitleTextSize(rightTitleTextSize);
    // backIconRes is either the attribute's resource or defaultBackIcon, so an icon is always set.
    backImageView.setImageResource(backIconRes);
  }

  private void initViews(Context context) {
    // Because this view is passed as the root, the layout is attached to it and the returned view
    // is this one, so the lookups below search the inflated children.
    View rootView = inflate(context, R.layout.action_bar, this);
    titleView = (TextView) rootView.findViewById(R.id.tv_title);
    backImageView = (ImageView) rootView.findViewById(R.id.iv_back);
    rightImageView = (ImageView) rootView.findViewById(R.id.iv_right);
    rightTitleView = (TextView) rootView.findViewById(R.id.tv_right_btn);

    // Both right-hand views start hidden. setRightTitle, setRightTitleColor and setRightImage
    // reveal them, and applyAttributes does so when right_title text is given.
    rightTitleView.setVisibility(GONE);
    rightImageView.setVisibility(GONE);
  }

  public ImageView getBackImageView() {
    return backImageView;
  }

  public TextView getRightTitleView() {
    return rightTitleView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void setBackClick(OnClickListener clickListener) {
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
    // Setting only a color still shows the right title, even when it has no text.
    if (rightTitleView.getVisibility() == GONE) {
      rightTitleView.setVisibility(VISIBLE);
    }
    rightTitleView.setTextColor(color);
  }

  public void setRightTitleTextSize(float rightTitleTextSize) {
    // Like the title size, the value is taken as sp.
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

  /**
   * Only the field changes. The inflated view stays in the layout, and later calls such as
   * setBackClick act on the view passed here.
   */
  public void setBackImageView(ImageView imageView) {
    backImageView = imageView;
  }

  public void setRightTitleView(TextView textView) {
    rightTitleView = textView;
  }

  public void setTitleView(TextView textView) {
    titleView = textView;
  }
}
