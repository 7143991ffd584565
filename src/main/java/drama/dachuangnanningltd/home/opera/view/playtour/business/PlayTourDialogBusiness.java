/*
 * Runs a play-tour dialog for one drama. show binds the cover, title, tier tabs, a donate marquee
 * and a donor summary into views looked up on the given Layer, and registers paymentCallback with
 * EventBusManager. Tapping the operate button, or tapping the already selected tab again, goes
 * through clickEventListener. That listener checks login and WeChat binding, then either creates
 * an order and launches payment or opens a second-confirm dialog. Payment outcomes land in
 * paymentCallback, which reports them to the server and, on success, raises the unlocked episode
 * count to the drama total. The default onDismiss undoes the register made in show.
 */
package drama.dachuangnanningltd.home.opera.view.playtour.business;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.drama.account.callback.AuthLoginCallback;
import cn.lanlelin.drama.account.presenter.ThirdAuthLoginPresenter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseInterface;
import cn.lanlelin.quicklibrary.custom.utils.LibKit;

import com.zhang.library.adapter.callback.OnItemClickCallback;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMSlideMarqueeView;

import drama.dachuangnanningltd.home.R;
import drama.dachuangnanningltd.home.data.model.AppResponseDto;
import drama.dachuangnanningltd.home.opera.data.BaseDramaModel;
import drama.dachuangnanningltd.home.opera.data.CommonDramaData;
import drama.dachuangnanningltd.home.opera.data.DonateRankVo;
import drama.dachuangnanningltd.home.opera.dialog.PlayTourSecondConfirmDialog;
import drama.dachuangnanningltd.home.opera.view.playtour.adapter.PlayTourCategoryAdapter;
import drama.dachuangnanningltd.home.opera.view.playtour.adapter.PlayTourMarqueeAdapter;
import drama.dachuangnanningltd.home.payment.callback.PaymentCallback;
import drama.dachuangnanningltd.home.payment.model.PaymentOrderVo;
import drama.dachuangnanningltd.home.payment.model.TradeVo;
import drama.dachuangnanningltd.home.ui.dialog.PlayTourSuccessDialog;
import drama.dachuangnanningltd.home.util.NetworkUtils;
import drama.dachuangnanningltd.home.util.UserManager;
import drama.dachuangnanningltd.home.util.UserInfoUtils;
import drama.dachuangnanningltd.home.util.ImageLoader;

import paysdk.PayLauncher;
import paysdk.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

import per.goweii.layer.core.Layer;

import api.PlayTourApi;

public class PlayTourDialogBusiness implements View.OnClickListener {

  /**
   * Tab index the operate button acts on; written only in updateTab and read in onClick.
   */
  public int selectedPosition;
  /**
   * Set from the layer's context in show and null before it, so show must run before any click,
   * order or payment callback that uses it.
   */
  public AppCompatActivity activity;
  public Layer layer;
  public CommonDramaData dramaData;
  /**
   * Both guards need a network connection: online, a logged-out user only gets a toast, and a
   * logged-in user without WeChat binding gets the bind dialog; offline, both guards are skipped
   * and the flow goes straight on to ordering.
   */
  public OnClickEventListener clickEventListener =
      new OnClickEventListener() {
        @Override
        public void onOperate(int position) {
          // 未登录
          if (NetworkUtils.isConnected(LibKit.getContext())
              && !UserManager.getInstance().isLogin()) {
            ToastUtils.show("\u9700\u8981\u5b8c\u6210\u767b\u5f55\u540e\u624d\u53ef\u7ed1\u5b9a\u5fae\u4fe1\u63d0\u73b0\u54e6~");
            return;
          }
          // 已登陆未绑定微信
          if (NetworkUtils.isConnected(LibKit.getContext())
              && !UserManager.getInstance().isBindWechat()) {
            // A successful bind only refreshes user info, so the user must tap operate again to
            // order.
            new ThirdAuthLoginPresenter(
                    (ComponentActivity) LibKit.getTopActivity(),
                    new AuthLoginCallback() {
                      @Override
                      public void onAuthSuccess(String platform) {
                        UserInfoUtils.refreshUserInfo();
                      }
                    })
                .showAuthBindConfirmDialog(LibKit.getTopActivity());
            return;
          }

          // Positions outside 0 to 2 keep this 0 and therefore go straight to createOrder.
          int selectValue = 0;

          switch (position) {
            case 0:
              selectValue = UserManager.getInstance().getFirstTourValue();
              break;
            case 1:
              selectValue = UserManager.getInstance().getSecondTourValue();
              break;
            case 2:
              selectValue = UserManager.getInstance().getThirdTourValue();
              break;
          }

          int value = selectValue;
          // 无需二次确认，直接创建订单
          if (value == 0) {
            createOrder(position);
          } else {
            secondConfirmDialog =
                PlayTourSecondConfirmDialog.show(
                    activity,
                    value,
                    position,
                    new PlayTourSecondConfirmDialog.OnClickCallbackListener() {
                      @Override
                      public void onConfirm() {
                        confirmOrder(position);
                      }

                      @Override
                      public void onCancel() {
                        createOrder(position);
                      }
                    });
          }
        }

        @Override
        public void onDismiss() {
          // Matches the register in show; without it paymentCallback would stay registered after
          // the dialog closes.
          EventBusManager.getInstance().unregister(paymentCallback);
        }
      };
  public OnPayListener payListener;

  /**
   * Cancel, fail and error only report the result, with type 2, 1 and 3 respectively; success
   * reports type 0 and then applies the unlock.
   */
  public final PaymentCallback paymentCallback =
      new PaymentCallback() {
        @Override
        public void onPayCancel(PaymentOrderVo orderVo) {
          reportResult(orderVo, 2);
        }

        @Override
        public void onPaySuccess(PaymentOrderVo orderVo) {
          // Set only when the chosen tier needed a second confirmation.
          if (secondConfirmDialog != null) {
            secondConfirmDialog.layer.v();
          }
          PlayTourSuccessDialog.showPlayTourSuccess(activity);
          // confirmOrder passes null here, so that path skips the success report.
          if (orderVo != null) {
            // 上报支付成功
            reportResult(orderVo, 0);
          }
          UserInfoUtils.refreshUserInfo();
          layer.v();
          // Both the drama data held here and the cached model, when the cache has one for this
          // opera id, get the drama total as unlock count; e.g. a 60-episode drama ends with 60
          // unlocked.
          dramaData.setUnlockEpisodeNum(dramaData.getDramaTotal());
          BaseDramaModel dramaModel =
              cache.DramaCache.getInstance().getDrama(dramaData.getOperaId());
          if (dramaModel != null) {
            dramaModel.setUnlockEpisodeNum(dramaData.getDramaTotal());
          }
          if (payListener != null) {
            payListener.onSuccess();
          }
        }

        @Override
        public void onPayFail(PaymentOrderVo orderVo) {
          reportResult(orderVo, 1);
        }

        @Override
        public void onPayError(PaymentOrderVo orderVo) {
          reportResult(orderVo, 3);
        }
      };

  public PlayTourSecondConfirmDialog secondConfirmDialog;

  /** 绑定图片 */
  public final void bindImages(
      List<String> imgUrls, ViewHolder viewHolder, Context context) {
    // Pads to three entries with empty strings so get(0) to get(2) stay in range; e.g. one URL
    // becomes that URL plus two empty strings, each loaded with the same placeholder. The padding
    // is added to the passed list itself, and entries past the third are never loaded.
    if (imgUrls == null || imgUrls.size() < 3) {
      if (imgUrls == null) {
        imgUrls = new ArrayList<>();
      }
      int size = 3 - imgUrls.size();
      for (int i = 0; i < size; i++) {
        imgUrls.add("");
      }
    }
    ImageLoader.loadWithPlaceholder(
        context, imgUrls.get(0), viewHolder.firstHeadPortrait, R.mipmap.xq_icon_moren);
    ImageLoader.loadWithPlaceholder(
        context, imgUrls.get(1), viewHolder.secondHeadPortrait, R.mipmap.xq_icon_moren);
    ImageLoader.loadWithPlaceholder(
        context, imgUrls.get(2), viewHolder.thirdHeadPortrait, R.mipmap.xq_icon_moren);
  }

  /**
   * Casts the context from layer.C() to AppCompatActivity, so the hosting screen must be one. A
   * null defaultTour selects tab 0. The two network requests answer asynchronously and fill the
   * marquee and the donor summary only when they return.
   */
  public void show(Layer layer, CommonDramaData dramaData, Integer defaultTour) {
    ViewHolder viewHolder = new ViewHolder(layer);
    this.layer = layer;
    activity = (AppCompatActivity) layer.C().getContext();
    this.dramaData = dramaData;

    // Registered on every show call; the default onDismiss is the matching unregister.
    EventBusManager.getInstance().register(paymentCallback);

    ImageLoader.load(activity, dramaData.getDramaCoverImagePath(), viewHolder.headPortrait);
    viewHolder.dramaName.setText(dramaData.getDramaTitle());
    PlayTourCategoryAdapter categoryAdapter = new PlayTourCategoryAdapter();
    setupCategory(categoryAdapter, viewHolder);
    viewHolder.categoryList.setAdapter(categoryAdapter);
    categoryAdapter.getDataHolder().k(UserManager.getInstance().getTourCategories());

    /*获取跑马灯数据*/
    PlayTourMarqueeAdapter tourMarqueeAdapter = new PlayTourMarqueeAdapter(true);
    // The marquee adapter is attached and started only once a non-null list arrives; a failed or
    // empty response leaves the marquee without this data.
    PlayTourApi.getDonateRecords(
        activity,
        dramaData.getDramaId(),
        dramaData.getDataSourceType(),
        new ResponseInterface() {
          @Override
          public void onSuccess(Object object) {
            if (object == null) {
              return;
            }
            List donateList = (List) ((AppResponseDto) object).data;
            if (donateList == null) {
              return;
            }
            tourMarqueeAdapter.getDataHolder().k(donateList);
            viewHolder.marqueeView.setAdapter(tourMarqueeAdapter);
            viewHolder.marqueeView.start();
          }

          @Override
          public void onFailure(ResponseBean e) {}
        });

    viewHolder.marqueeView.start();
    PlayTourApi.getDonateRank(
        activity,
        dramaData.getDramaId(),
        dramaData.getDataSourceType(),
        new ResponseInterface() {
          @Override
          public void onSuccess(Object object) {
            if (object == null) {
              return;
            }
            DonateRankVo donateRankVo = (DonateRankVo) ((AppResponseDto) object).data;
            if (donateRankVo == null) {
              return;
            }
            // Zero donors shows a fixed resource string in grey; counts above 99 are capped, so
            // 150 shows 99+ while 7 shows 7 and a space, each followed by the same suffix.
            if (donateRankVo.getDonateNum() == 0) {
              viewHolder.numPeople.setText(LibKit.getString(R.string.short_opera_play_tour_rank_list_num_none));
              viewHolder.numPeople.setTextColor(Color.parseColor("#A0A0A0"));
            } else {
              StringBuilder builderNumPeopleText = new StringBuilder();
              if (donateRankVo.getDonateNum() > 99) {
                builderNumPeopleText.append("99+");
              } else {
                builderNumPeopleText.append(donateRankVo.getDonateNum()).append(" ");
              }
              builderNumPeopleText.append("\u4eba\u5df2\u6253\u8d4f");
              viewHolder.numPeople.setText(builderNumPeopleText.toString());
              viewHolder.numPeople.setTextColor(Color.parseColor("#4D4D4D"));
            }
            // A null or short list is padded inside bindImages; a failed request binds three empty
            // URLs, so all three avatars still get the placeholder.
            List<String> list = donateRankVo.getImageList();
            bindImages(list, viewHolder, activity);
          }

          @Override
          public void onFailure(ResponseBean e) {
            bindImages(null, viewHolder, activity);
          }
        });

    // clicks
    viewHolder.operate.setOnClickListener(this);
    viewHolder.rankBg.setOnClickListener(this);

    // A non-null defaultTour is passed on as is; updateTab sets texts only for 0 to 2, so other
    // values change just the selection.
    if (defaultTour == null) {
      updateTab(categoryAdapter, 0, viewHolder);
    } else {
      updateTab(categoryAdapter, defaultTour, viewHolder);
    }
  }

  @Override
  public void onClick(View v) {
    // Operate acts on the tab last chosen in updateTab; the rank background opens the rank dialog
    // with the same drama data and layer.
    int i = v.getId();
    if (i == R.id.tv_operate) {
      if (clickEventListener != null) {
        clickEventListener.onOperate(selectedPosition);
      }
    } else if (i == R.id.v_play_tour_rank_bg) {
      rank.RankDialogHelper.show(activity, dramaData, layer);
    }
  }

  /**
   * Both response branches are empty, so a failed report is neither retried nor shown; the trade
   * order number and error text are read from orderVo.
   */
  public final void reportResult(PaymentOrderVo orderVo, int type) {
    order.PlayTourOrderApi.reportPayResult(
        activity,
        orderVo.getTradeOrderNo(),
        orderVo.getErrStr(),
        type,
        new ResponseInterface() {
          @Override
          public void onSuccess(Object object) {
          }

          @Override
          public void onFailure(ResponseBean e) {}
        });
  }

  public final void setupCategory(PlayTourCategoryAdapter categoryAdapter, ViewHolder viewHolder) {
    // Single selection mode; the click callback below turns a tap on the current tab into an
    // operate action, and any other tap only moves the selection.
    categoryAdapter.getSelectManager().s(SelectManager.SelectMode.SINGLE);
    categoryAdapter
        .getCallbackHolder()
        .a(
            new OnItemClickCallback<String>() {
              @Override
              public void a(View view, String item, int position) {
                // Compares against the same a() value that updateTab reads as the old position
                // before moving the selection.
                if (categoryAdapter.getSelectManager().a() == position) {
                  if (clickEventListener != null) {
                    clickEventListener.onOperate(position);
                  }
                  return;
                }
                updateTab(categoryAdapter, position, viewHolder);
              }
            });
  }

  public void setOnPayListener(OnPayListener payListener) {
    this.payListener = payListener;
  }

  /**
   * Confirms on the server without launching payment; on success it calls
   * paymentCallback.onPaySuccess(null) directly, so the success dialog, unlock and payListener run
   * as for a paid order. Failure is silent.
   */
  public final void confirmOrder(int position) {
    order.PlayTourOrderApi.confirmOrder(
        activity,
        position,
        dramaData.getDramaId(),
        dramaData.getDramaTitle(),
        dramaData.getDataSourceType(),
        new ResponseInterface() {
          @Override
          public void onSuccess(Object object) {
            paymentCallback.onPaySuccess(null);
          }

          @Override
          public void onFailure(ResponseBean e) {}
        });
  }

  /**
   * Passes the returned token and order number to PayLauncher.pay with the constant 2. Nothing
   * here handles the payment result; that is left to paymentCallback, registered in show. A null
   * response or a null TradeVo ends silently.
   */
  public final void createOrder(int position) {
    order.PlayTourOrderApi.createOrder(
        activity,
        position,
        dramaData.getDramaId(),
        dramaData.getDramaTitle(),
        dramaData.getDataSourceType(),
        new ResponseInterface() {
          @Override
          public void onSuccess(Object object) {
            if (object == null) {
              return;
            }
            TradeVo tradeVo = (TradeVo) ((AppResponseDto) object).data;
            if (tradeVo == null) {
              return;
            }
            PayLauncher.pay(
                activity,
                tradeVo.getToken(),
                tradeVo.getOrderNo(),
                2);
          }

          @Override
          public void onFailure(ResponseBean e) {}
        });
  }

  public final void updateTab(
      PlayTourCategoryAdapter categoryAdapter, int position, ViewHolder viewHolder) {
    // Reads a() before d(position, true) runs, then notifies both the new and the old row so each
    // rebinds; if they are equal the same row is notified twice.
    selectedPosition = position;
    int oldPosition = categoryAdapter.getSelectManager().a();
    categoryAdapter.getSelectManager().d(position, true);
    categoryAdapter.notifyItemChanged(position);
    categoryAdapter.notifyItemChanged(oldPosition);
    switch (position) {
      case 0:
        viewHolder.title.setText(LibKit.getString(R.string.dialog_play_tour_tab));
        viewHolder.operateExplain.setText(LibKit.getString(R.string.dialog_play_tour_hint_first));
        break;
      case 1:
        viewHolder.title.setText(LibKit.getString(R.string.dialog_play_tour_tab_second));
        viewHolder.operateExplain.setText(LibKit.getString(R.string.dialog_play_tour_hint_second));
        break;
      case 2:
        viewHolder.title.setText(LibKit.getString(R.string.dialog_play_tour_tab_second));
        viewHolder.operateExplain.setText(LibKit.getString(R.string.dialog_play_tour_hint_third));
        break;
      default:
    }
    // The explanation background becomes visible on every call, even for positions that set no
    // text.
    viewHolder.operateExplainBg.setVisibility(View.VISIBLE);
  }

  public interface OnClickEventListener {
    /**
     * 操作按钮
     *
     * @param selectPosition 选中的档位
     */
    void onOperate(int selectPosition);

    /** 弹窗关闭 */
    void onDismiss();
  }

  /**
   * onSuccess is called from paymentCallback after the unlock count has been updated; a null
   * listener is skipped.
   */
  public interface OnPayListener {
    void onSuccess();

    void onFail();
  }

  /**
   * Each view is looked up once by id through layer.y(), so the casts require the layout to use
   * these view types for these ids.
   */
  public class ViewHolder {
    public TextView operate;
    public ImageView rightArrows;
    public ImageView operateExplainBg;
    public TextView operateExplain;
    public ImageView headPortrait;
    public TextView dramaName;
    public ImageView firstHeadPortrait;
    public ImageView secondHeadPortrait;
    public ImageView thirdHeadPortrait;
    public TextView numPeople;
    public TextView title;
    public RecyclerView categoryList;
    public XMSlideMarqueeView marqueeView;
    public View rankBg;

    public ViewHolder(Layer layer) {
      firstHeadPortrait = (ImageView) layer.y(R.id.iv_first_head_portrait);
      secondHeadPortrait = (ImageView) layer.y(R.id.iv_second_head_portrait);
      thirdHeadPortrait = (ImageView) layer.y(R.id.iv_third_head_portrait);
      rightArrows = (ImageView) layer.y(R.id.iv_right_arrows);
      operateExplainBg = (ImageView) layer.y(R.id.iv_operate_explain_bg);
      operate = (TextView) layer.y(R.id.tv_operate);
      numPeople = (TextView) layer.y(R.id.tv_num_people);
      dramaName = (TextView) layer.y(R.id.tv_drama_name);
      title = (TextView) layer.y(R.id.tv_title);
      operateExplain = (TextView) layer.y(R.id.tv_operate_explain);
      headPortrait = (ImageView) layer.y(R.id.iv_head_portrait);
      categoryList = (RecyclerView) layer.y(R.id.rv_category);
      marqueeView = (XMSlideMarqueeView) layer.y(R.id.sm_play_tour_marquee);
      rankBg = layer.y(R.id.v_play_tour_rank_bg);
    }
  }
}
