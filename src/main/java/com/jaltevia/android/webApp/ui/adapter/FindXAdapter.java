/*
 * Binds FindResponse list entries to rows of three layouts, choosing the layout from each entry's
 * typeId and passing the row to a binder for that layout. Each binder hides the divider on the
 * last row, fills the title, shows a relative publish time from getTitleTime, and opens the
 * entry's url through an ARouter route when the title is tapped. A title with a tagIcon goes
 * through HtmlText when it is longer than one character and through a Glide compound drawable
 * otherwise. Both of those paths load the icon asynchronously, so that text can appear after
 * binding has returned. The picture rows also size their view with HomeUtils and load image1.
 */
package com.jaltevia.android.webApp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.company.common.ui.widget.RoundImageView;
import com.company.common.utils.loader.LoaderFactory;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.mvp.model.response.FindResponse;
import com.jaltevia.android.webApp.ui.html.HtmlImageLoader;
import com.jaltevia.android.webApp.ui.html.HtmlText;
import com.jaltevia.android.webApp.ui.html.OnTagClickListener;
import com.jaltevia.android.webApp.utils.JkxStringUtils;
import com.jaltevia.android.webApp.utils.NullUtil;
import com.jaltevia.android.webApp.utils.homeUtils.HomeUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View types come straight from each entry's typeId, so a typeId other than 0, 1, 2 or 3 has no
 * layout registered in onInflateItemType and reaches only the empty default branch in
 * onInflateData.
 */
public class FindXAdapter extends RBMultiAdapter<FindResponse.DataBean.ListBean> {
      /**
       * These constants must equal the typeId values in the response. 1 binds the picture layout,
       * 2 the text-only layout and 3 the small-picture layout.
       */
      public static final int ITEM_TYPE_ONE = 1;
      public static final int ITEM_TYPE_ONE_HALF = 2;
      public static final int ITEM_TYPE_TWO = 3;
      /**
       * Height in pixels from the caller, passed on to HomeUtils.initSetParams by both picture
       * binders. It stays 0 until the constructor sets it.
       */
      private int mHeightPixels = 0;
      /**
       * Used by Glide.with and HtmlText.from in the two icon-title paths.
       */
      private Context mContext;

      public FindXAdapter(Context context, List<FindResponse.DataBean.ListBean> data, int heightPixels) {
            super(context, data);
            mContext = context;
            mHeightPixels=heightPixels;
      }

      @Override
      protected void onInflateItemType() {
            // Types 0 and 1 share the picture layout, and onInflateData binds both alike.
            addItemType(0, R.layout.item_find_pic);
            addItemType(ITEM_TYPE_ONE, R.layout.item_find_pic);
            addItemType(ITEM_TYPE_ONE_HALF, R.layout.item_find_txt);
            addItemType(ITEM_TYPE_TWO, R.layout.item_find_pic_smill);
      }

      @Override
      public int getItemType(FindResponse.DataBean.ListBean datum, int position) {

            // The raw typeId is returned unchanged, so changing a number here means changing both
            // onInflateItemType and the switch in onInflateData.
            return datum.typeId;
      }

      @Override
      protected void onInflateData(RBViewHolder holder, FindResponse.DataBean.ListBean datum, int position) {
            // Dispatches on the holder's view type. Type 0 shares the large-picture binder, and an
            // unknown type leaves the row unbound.
            switch (holder.getItemViewType()) {
                  case 0:
                  case ITEM_TYPE_ONE:
                        initPic(holder, datum, position);
                        break;
                  case ITEM_TYPE_ONE_HALF:
                        initTxt(holder, datum, position);
                        break;
                  case ITEM_TYPE_TWO:
                        initPicSmall(holder, datum, position);
                        break;
                  default:
                        break;
            }


      }


      private void initPic(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
            // Any exception ends the remaining steps for this bind, for example a publishTime that
            // Long.parseLong rejects, so the time text and click listener are then not applied.
            try {
                  RoundImageView roundImageView = (RoundImageView) holder.getViewById(R.id.item_find_pic_image);
                  final TextView contentTV = (TextView) holder.getViewById(R.id.item_find_pic_content);
                  TextView timeTV = (TextView) holder.getViewById(R.id.item_find_pic_time);
                  View viewBottom = holder.getViewById(R.id.item_find_pic_btm_line);
                  // Only the last row hides its divider. INVISIBLE keeps the space, so the row
                  // height matches the other rows. With 5 entries, only position 4 hides it.
                  if (position == getData().size() - 1) {
                        viewBottom.setVisibility(View.INVISIBLE);
                  } else {
                        viewBottom.setVisibility(View.VISIBLE);
                  }

                  // Hands 150.00, the image's current layout params and mHeightPixels to
                  // HomeUtils.initSetParams.
                  HomeUtils.initSetParams(roundImageView, 150.00, roundImageView.getLayoutParams(), mHeightPixels);



                  // With a tag icon, a title longer than one character is rendered as HTML with
                  // the icon inline. A blank or one-character title, such as "A", instead gets the
                  // icon as a left compound drawable through setTvImageView.
                  if (JkxStringUtils.isNotBlank(data.tagIcon)){
                        if (JkxStringUtils.isNotBlank(data.title)&&data.title.length()>1){
                              setTitleLeftImage(contentTV,data);
                        }else {
                              setTvImageView(contentTV,data);
                        }


                  }else {
                        contentTV.setText(JkxStringUtils.valueOf(data.title));
                  }



                  if (JkxStringUtils.isNotBlank(data.image1)) {

                        // The download is delegated to whatever loader LoaderFactory returns, and
                        // is skipped entirely when image1 is blank.
                        LoaderFactory.getLoader().loadNet(roundImageView, String.valueOf(data.image1));
                  }
                  // publishTime is a string of epoch milliseconds. A null or non-numeric value
                  // throws here and is caught by the outer handler.
                  timeTV.setText(getTitleTime(Long.parseLong(data.publishTime)));

                  // Only the title text is clickable. A tap with a blank url does nothing.
                  contentTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              // The listener has its own try because it runs after the surrounding
                              // try block has already exited.
                              try {
                                    if (JkxStringUtils.isNotBlank(data.url)) {
                                          ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                                    }
                              } catch (Exception e) {
                                    e.printStackTrace();
                              }
                        }
                  });

            } catch (Exception e) {
                  e.printStackTrace();
            }

      }

      /**
       * Binds a text-only row. Unlike the picture rows, it loads no image and does no sizing.
       */
      private void initTxt(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
            try {
                  TextView contentTV = (TextView) holder.getViewById(R.id.item_find_txt_content);
                  TextView timeTV = (TextView) holder.getViewById(R.id.item_find_txt_time);
                  TextView findViewTop= (TextView) holder.getViewById(R.id.item_find_view_top);
                  // The top view shows only on the first row. GONE removes its space on every
                  // other row.
                  if(position == 0){
                        findViewTop.setVisibility(View.VISIBLE);
                  }else{
                        findViewTop.setVisibility(View.GONE);
                  }
                  View viewBottom = holder.getViewById(R.id.item_find_txt_btm_line);
                  if (position == getData().size() - 1) {
                        viewBottom.setVisibility(View.INVISIBLE);
                  } else {
                        viewBottom.setVisibility(View.VISIBLE);
                  }


                  if (JkxStringUtils.isNotBlank(data.tagIcon)){
                        if (JkxStringUtils.isNotBlank(data.title)&&data.title.length()>1){
                              setTitleLeftImage(contentTV,data);
                        }else {
                              setTvImageView(contentTV,data);
                        }


                  }else {
                        contentTV.setText(JkxStringUtils.valueOf(data.title));
                  }

                  // The same parse failure as in initPic applies here and skips the click
                  // listener.
                  timeTV.setText(getTitleTime(Long.parseLong(data.publishTime)));
                  contentTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              try {
                                    if (JkxStringUtils.isNotBlank(data.url)) {
                                          ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                                    }
                              } catch (Exception e) {
                                    e.printStackTrace();
                              }
                        }
                  });


            } catch (Exception e) {
                  e.printStackTrace();
            }

      }

      /**
       * Builds an img tag for tagIcon, followed by three spaces and the title, and renders the
       * result into contentTV through HtmlText. LinkMovementMethod is set first so that spans in
       * the rendered text receive touches.
       */
      private void setTitleLeftImage(TextView contentTV,FindResponse.DataBean.ListBean data) {
            // Captured for getMaxWidth, which the anonymous loader calls later.
            final String title=data.title;
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
            // The loader ignores the url argument and always loads data.tagIcon, which is the same
            // address placed in the img tag.
            HtmlText.from("<img src=" + data.tagIcon+"/>   "+data.title, mContext).setImageLoader(new HtmlImageLoader() {
                  @Override
                  public void loadImage(String url, final Callback callback) {
                        // Glide delivers a Drawable, and the HtmlText callback receives either the
                        // converted Bitmap or onLoadFailed.
                        Glide.with(mContext).load(data.tagIcon)
                                .into(new SimpleTarget<Drawable>() {
                                      @Override
                                      public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // A GIF or other non-bitmap drawable is drawn into a bitmap.
                                            Bitmap bitmap=ImageUtils.drawable2Bitmap(resource);
                                            callback.onLoadComplete(bitmap);
                                      }

                                      @Override
                                      public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            callback.onLoadFailed();
                                      }
                                });
                  }

                  @Override
                  public boolean fitWidth() {
                        return false;
                  }

                  @Override
                  public Drawable getDefaultDrawable() {
                        return null;
                  }

                  @Override
                  public Drawable getErrorDrawable() {
                        return null;
                  }

                  @Override
                  public int getMaxWidth() {
                        // The width cap grows with the title at 20 per character, so a
                        // 12-character title allows 240.
                        return title.length()*20;
                  }
            }).setOnTagClickListener(new OnTagClickListener() {
                  @Override
                  public void onImageClick(Context context, List<String> urlList, int position) {

                  }

                  @Override
                  public void onLinkClick(Context context, String url) {

                  }
            }).into(contentTV);



      }

      /**
       * Loads tagIcon with Glide and places it to the left of the title. No text is written before
       * one of the two Glide callbacks runs.
       */
      private void setTvImageView(final TextView mTvContent,final FindResponse.DataBean.ListBean data) {
            Glide.with(mContext).load(data.tagIcon).into(new SimpleTarget<Drawable>() {
                  @Override
                  public void onResourceReady(@NonNull final Drawable resource,@Nullable Transition<? super Drawable> transition) {
                        // The drawable and text changes are posted to the view's message queue, so
                        // they run on the UI thread after the current pass.
                        mTvContent.post(new Runnable() {
                              @Override
                              public void run() {
                                    mTvContent.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                    // The gap between icon and text is 8 pixels.
                                    mTvContent.setCompoundDrawablePadding(8);
                                    // The title is set once the icon loads, or alone if it fails.
                                    mTvContent.setText(JkxStringUtils.valueOf(data.title));
                              }
                        });
                  }

                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure only the text is set, and the compound drawables are not
                        // touched.
                        mTvContent.setText(JkxStringUtils.valueOf(data.title));
                  }
            });


      }

      private void initPicSmall(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
            try {
                  // Same steps as initPic, but on the small layout. The sizing call targets the
                  // enclosing RelativeLayout with 113.00 instead of targeting the image.
                  RoundImageView roundImageView = (RoundImageView) holder.getViewById(R.id.item_find_pic_smail_image);
                  final TextView contentTV = (TextView) holder.getViewById(R.id.item_find_pic_smail_content);
                  TextView timeTV = (TextView) holder.getViewById(R.id.item_find_pic_smail_time);
                  RelativeLayout smallRel = (RelativeLayout) holder.getViewById(R.id.item_find_pic_smail_rel);


                  View viewBottom = holder.getViewById(R.id.item_find_picsmali_btm_line);
                  if (position == getData().size() - 1) {
                        viewBottom.setVisibility(View.INVISIBLE);
                  } else {
                        viewBottom.setVisibility(View.VISIBLE);
                  }
                  HomeUtils.initSetParams(smallRel, 113.00, smallRel.getLayoutParams(), mHeightPixels);
                  if (JkxStringUtils.isNotBlank(data.tagIcon)){
                        if (JkxStringUtils.isNotBlank(data.title)&&data.title.length()>1){
                              setTitleLeftImage(contentTV,data);
                        }else {
                              setTvImageView(contentTV,data);
                        }


                  }else {
                        contentTV.setText(JkxStringUtils.valueOf(data.title));
                  }

                  if (JkxStringUtils.isNotBlank(data.image1)) {
                        LoaderFactory.getLoader().loadNet(roundImageView, String.valueOf(data.image1));
                  }
                  // A parse failure here likewise skips the click listener below.
                  timeTV.setText(getTitleTime(Long.parseLong(data.publishTime)));

                  contentTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              try {
                                    if (JkxStringUtils.isNotBlank(data.url)) {
                                          ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                                    }
                              } catch (Exception e) {
                                    e.printStackTrace();
                              }
                        }
                  });

            } catch (Exception e) {
                  e.printStackTrace();
            }


      }

      /**
       * 获取网络图片
       *
       * @param imageUrl 图片的URL地址
       * @return 返回Drawable对象
       */
      private Drawable loadImageFromNetwork(String imageUrl) {
            // Opens the URL stream on the calling thread. Android throws for network access on the
            // main thread, so callers must run this elsewhere.
            Drawable drawable = null;
            try {
                  // createFromStream returns null for data it cannot decode. Like an IOException,
                  // which is logged under tag "test", that yields a null result.
                  drawable = Drawable.createFromStream(
                          new URL(imageUrl).openStream(), "image.jpg");
            } catch (IOException e) {
                  Log.d("test", e.getMessage());
            }
            if (drawable == null) {
                  Log.d("test", "null drawable");
            } else {
                  Log.d("test", "not null drawable");
            }

            return drawable;
      }

      private String getTitleTime(long titleDate) {
            String timeText;
            // "Now" is the device clock shifted by the stored SYSTEM_TIME preference, which
            // defaults to 0 when absent.
            long timingNowBegin = System.currentTimeMillis() + SPUtils.getInstance().getLong(UserPreference.SYSTEM_TIME, 0);
            Date titleDateTmp = new Date(titleDate);
            Calendar paramDate = Calendar.getInstance(Locale.getDefault());
            paramDate.setTime(titleDateTmp);
            // Relative text is produced only when both times are positive and the post lies in the
            // past. A zero, negative or future timestamp gets the full date-time format.
            if (titleDate > 0 && timingNowBegin > 0 && timingNowBegin > titleDate) {
                  //需要转换
                  long timingNow = timingNowBegin / 1000;
                  long betime = titleDate / 1000;
                  long timingDis = timingNow - betime;

                  // Up to 30 s reads 刚刚, and up to 60 s reads 1分钟前. After that the text shows
                  // whole minutes up to one hour, so 125 s gives 2分钟前.
                  if (timingDis <= 30) {
                        timeText = "刚刚";
                  } else if (timingDis <= 60) {
                        timeText = "1分钟前";
                  } else if (timingDis <= 60 * 60) {
                        timeText = JkxStringUtils.valueOf((timingDis / 60)) + "分钟前";
                  } else if (timingDis <= 3600 * 24) {
                        timeText = JkxStringUtils.valueOf((timingDis / 3600)) + "小时前";
                  } else if (timingDis <= 3600 * 48) {
                        timeText = "昨天";
                  } else if (timingDis <= 3600 * 24 * 30) {
                        timeText = format(titleDateTmp, "MM-dd");
                  } else {
                        timeText = format(titleDateTmp, "yyyy-MM-dd HH:mm");
                  }
            } else {
                  timeText = format(titleDateTmp, "yyyy-MM-dd HH:mm");
            }

            return timeText;
      }

      /**
       * Formats with the default locale. Returns null when NullUtil.warningNonNull reports true
       * for formatString, and falls back to the current time for a null date.
       */
      public static String format(Date date, String formatString) {
            Locale locale = Locale.getDefault();
            if (NullUtil.warningNonNull(formatString, "argument formatString"))
                  return null;
            date = NullUtil.ifNull(date, new Date(System.currentTimeMillis()));

            // A new SimpleDateFormat is built on every call, so callers of this static method
            // share no formatter state.
            SimpleDateFormat sdf = new SimpleDateFormat(formatString, locale);
            return sdf.format(date);
      }
}
