/*
 * A generic base fragment that ties a layout, a ViewModel and a toolbar together. onCreateView
 * inflates layoutID() and binds ButterKnife, onViewCreated fetches the ViewModel and subscribes to
 * its loading, error, message and void-response subjects, and onActivityCreated sets up the
 * toolbar and then calls initViews, handleEvent and loadData in that order. Those subscriptions
 * show or hide a shared loading dialog and route errors and text to showMessage. onDestroyView
 * clears them, so each new view subscribes afresh.
 */
package com.sollelio.freemovieero.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.FunctionUtils;
import com.sollelio.freemovieero.common.ViewUtils;
import com.sollelio.freemovieero.model.BaseMsgResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {

  protected T viewModel;
  /**
   * Holds only the view-lifetime subscriptions made in onViewCreated; cleared, not disposed, in
   * onDestroyView.
   */
  private CompositeDisposable compositeDisposable = new CompositeDisposable();
  protected BottomSheetDialog mBottomSheetMessage;
  private TextView mTvTitle, mTvMessage;
  private Button mBtOK;
  /**
   * Set in onAttach and read by showMessage to decide whether to delegate to a BaseActivity host.
   */
  protected Activity activity;
  /**
   * One Gson per fragment, handed out through getGson.
   */
  private Gson gson = new Gson();

  /**
   * Kept as a field because initToolbar sets it and attaches the navigation click listener to it.
   */
  private TextView tvTitleLeft;

  public Gson getGson() {
    return gson;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The cast requires the fragment to be attached to an Activity context; any other Context
    // throws ClassCastException.
    this.activity = (Activity) context;
  }

  private void initViewModel(Class<T> clazz) {
    // Scoped to the host activity, not the fragment, so fragments in the same activity that ask
    // for the same class get one shared instance.
    ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
    viewModel = viewModelProvider.get(clazz);
  }

  protected final void addDisposable(Disposable disposable) {
    compositeDisposable.add(disposable);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(this.layoutID(), container, false);
    view.setBackgroundColor(Color.WHITE);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // When viewModelClass() returns null, viewModel stays null and none of the subscriptions below
    // are made.
    if (viewModelClass() != null) {
      initViewModel(viewModelClass());
    }

    if (viewModel != null) {
      addDisposable(viewModel.getSubjectLoading()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(show -> {
                // A true emission opens the loading dialog and a false one dismisses it.
                if (show) showLoading();
                else hideLoading();
              },
              error -> {
              }
          ));

      addDisposable(viewModel.getSubjectHandleHttpException()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(e -> handleHttpException(NetworkUtil.processError(e)),
              error -> {
              }
          ));

      addDisposable(viewModel.getSubjectMessage()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(message -> {
            // The pair's first value becomes the title and the second the body text.
            showMessage(message.first, message.second);
          })
      );

      addDisposable(viewModel.getaVoidPublishSubject()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(voidResponse -> {

            // The raw Response<Void> is reduced to a BaseMsgResponse; a null result shows the
            // generic unknown-error text.
            BaseMsgResponse msgResponse = NetworkUtil.handleResponseError(voidResponse);
            handleResponseVoidError(msgResponse);
          })
      );
    }
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The toolbar is set up only when toolbar() returns a pair, and always before initViews runs.
    if (toolbar() != null) initToolbar(toolbar().first, toolbar().second);
    initViews();
    handleEvent();
    loadData();
  }

  public abstract int layoutID();

  public abstract Pair<Toolbar, NavigationBar> toolbar();

  public abstract Class<T> viewModelClass();

  public abstract void initViews();

  public abstract void loadData();

  public abstract void handleEvent();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear() keeps the composite usable, unlike dispose(), so the next onViewCreated can add to
    // it again. The cleared handler can no longer hide the loading dialog, so it is hidden here.
    compositeDisposable.clear();
    hideLoading();
  }

  /**
   * Configures title views, navigation icon, menu and background from the NavigationBar; one click
   * listener from getNavigationClick serves the left title, the right image and the navigation
   * icon.
   */
  private void initToolbar(Toolbar toolbar, NavigationBar navigationBar) {

    TextView tvTitle = toolbar.findViewById(R.id.tv_title);
    tvTitleLeft = toolbar.findViewById(R.id.tv_title_left);
    TextView tvTitleRight = toolbar.findViewById(R.id.tv_title_right);
    ImageView imgRight = toolbar.findViewById(R.id.imgRight);

    int colorTitle = Color.WHITE;
    // Title color defaults to white when the NavigationBar gives none.
    if (navigationBar.getTitleColor() != null)
      colorTitle = navigationBar.getTitleColor();

    // Title
    if (tvTitle != null) {
      tvTitle.setText(navigationBar.getTitle());
      tvTitle.setTextColor(colorTitle);
      tvTitleRight.setTextColor(colorTitle);
      // A left-aligned title hides the centred title and puts the text in tvTitleLeft instead.
      tvTitle.setVisibility(navigationBar.isTitleLeft() ? View.GONE : View.VISIBLE);
      tvTitleLeft.setVisibility(navigationBar.isTitleLeft() ? View.VISIBLE : View.GONE);
      tvTitleRight.setVisibility(navigationBar.isTitleRight() ? View.VISIBLE : View.GONE);
      imgRight.setVisibility(navigationBar.isImgRight() ? View.VISIBLE : View.GONE);
      tvTitleLeft.setTextColor(colorTitle);
      tvTitleLeft.setText(navigationBar.isTitleLeft() ? navigationBar.getTitle() : null);
      if (navigationBar.isImgRight()) {
        imgRight.setImageResource(navigationBar.getImgRightRs());
      }
      imgRight.setImageResource(navigationBar.isImgRight() ? navigationBar.getImgRightRs() : 0);
    }

    if (navigationBar.isTitleLeft()) {
      tvTitleLeft.setOnClickListener(navigationBar.getNavigationClick());
    }

    if (navigationBar.isImgRight()) {
      imgRight.setOnClickListener(navigationBar.getNavigationClick());
    }
    //navigation icon
    Integer hamberger = navigationBar.getNavigationIcon();
    Drawable nav = null;
    if (hamberger != null) {
      nav = ContextCompat.getDrawable(requireActivity(), hamberger);
    }
    // A ready Drawable wins over the resource id; when both are null the navigation icon is
    // removed.
    toolbar.setNavigationIcon(navigationBar.getNavigationIconDrawble() != null ? navigationBar.getNavigationIconDrawble() : nav);
    toolbar.setNavigationOnClickListener(navigationBar.getNavigationClick());
    toolbar.setOnClickListener((view) -> { // hide keyboard
      ActivityUtil.hideKeyboardFrom(requireActivity());
    });

    //menu icon
    Menu menu = toolbar.getMenu();
    // Clearing first stops menu items from stacking when initToolbar runs again for a new view.
    if (menu != null) menu.clear();
    if (navigationBar.getResMenu() != null) {
      toolbar.inflateMenu(navigationBar.getResMenu());
      // The listener always returns true, so every menu click counts as handled even when no
      // IMenuAction is set.
      toolbar.setOnMenuItemClickListener(item -> {
        NavigationBar.IMenuAction iMenuAction = navigationBar.getiMenuAction();
        if (iMenuAction != null) {
          try {
            iMenuAction.onMenuItemClick(item);
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
        }
        return true;
      });
    } else {
      if (tvTitle != null)
        tvTitle.setPadding(0, 0, FunctionUtils.convertDpToPixel(0, requireActivity()), 0);
    }

    //background color
    if (navigationBar.getBgColor() != null) {
      toolbar.setBackgroundColor(navigationBar.getBgColor());
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Created lazily by showLoading and reused for later shows.
   */
  private AlertDialog mDialogLoading;


  public void hideLoading() {
    // Does nothing when the dialog was never created or is already hidden.
    if (mDialogLoading != null && mDialogLoading.isShowing()) {
      mDialogLoading.dismiss();
    }
  }

  public final void handleHttpException(Pair<NetworkUtil.NETWORK_ERROR, BaseMsgResponse> pair) {
    ActivityUtil.hideKeyboardFrom(getActivity());
    // A missing response body is replaced by an empty BaseMsgResponse, so getMsg() falls back to
    // the default text.
    BaseMsgResponse response = pair.second != null ? pair.second : new BaseMsgResponse();
    String defaultMsg = response.getMsg() == null ? "An unknown error!" : response.getMsg();
    // Every error type, listed or not, ends up showing the same "Sorry!" message.
    switch (pair.first) {
      case HTTP_SERVER:
      case UN_EXPECTED:
      case SOCKET_TIMEOUT:
      case HTTP_UNAUTHORIZED:
      case REFRESH_TOKEN_EXPIRED:
      default:
        showMessage("Sorry!", defaultMsg);
        break;
    }
  }

  public void showLoading() {
    if (mDialogLoading == null) {
      View mDialogView = View.inflate(requireActivity(), R.layout.dialog_loading_new, null);

      // Not cancelable, so the back key cannot dismiss it; only hideLoading closes it.
      mDialogLoading = new AlertDialog.Builder(requireActivity(), R.style.Dialog_Loading)
          .setView(mDialogView)
          .setCancelable(false)
          .create();

    }
    // Repeated true emissions reuse the visible dialog instead of stacking a new one.
    if (mDialogLoading != null && !mDialogLoading.isShowing()) {
      mDialogLoading.show();
    }
  }

  public final void showMessage(String title, String msg) {
    ActivityUtil.hideKeyboardFrom(getActivity());
    // A BaseActivity host shows the message itself; otherwise a bottom sheet owned by this
    // fragment is used.
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).showMessage(title, msg);
    } else {
      // The sheet and its views are built once and cached; later calls only change the text.
      if (mBottomSheetMessage == null) {
        mBottomSheetMessage = ViewUtils.bottomSheetMessage(getActivity());
        mTvTitle = mBottomSheetMessage.findViewById(R.id.tv_title);
        mTvMessage = mBottomSheetMessage.findViewById(R.id.tv_msg);
        mBtOK = mBottomSheetMessage.findViewById(R.id.btn_yes);
        mBtOK.setOnClickListener(view -> {
          mBottomSheetMessage.dismiss();
        });
      }
      mTvTitle.setVisibility(View.VISIBLE);
      mTvTitle.setText(title);

      mTvMessage.setText(msg);
      // Null or empty text hides the body, so a title-only message shows just the title.
      if (TextUtils.isEmpty(msg)) {
        mTvMessage.setVisibility(View.GONE);
      } else {
        mTvMessage.setVisibility(View.VISIBLE);
      }
      // If the sheet is already open, the new text replaces the old one in place.
      if (!mBottomSheetMessage.isShowing()) mBottomSheetMessage.show();
    }
  }

  private void handleResponseVoidError(BaseMsgResponse baseMsgResponse) {
    ActivityUtil.hideKeyboardFrom(getActivity());
    if (baseMsgResponse == null) {
      showMessage("Sorry!", "An unknown error!");
    } else {
      // A response with a null message still shows the "Sorry!" title; showMessage then hides the
      // empty body.
      showMessage("Sorry!", baseMsgResponse.getMsg());
    }
  }

}
