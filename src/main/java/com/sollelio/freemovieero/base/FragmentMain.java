/*
 * A container fragment that inflates fragment_main and binds its frame and progress bar with
 * ButterKnife. When addFragment is set before its view is created, it runs processAddFragment for
 * the chosen Type and then publishes its child FragmentManager through subjectFrManager. A
 * listener can then place fragments inside the container. The Unbinder from onCreateView is
 * released in onDestroyView.
 */
package com.sollelio.freemovieero.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollelio.freemovieero.R;

import io.reactivex.subjects.PublishSubject;

public class FragmentMain extends Fragment {

  @BindView(R.id.container_main)
  FrameLayout containerMain;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  private Type mType;

  private boolean addFragment;

  Unbinder unbinder;

  /**
   * Receives the child FragmentManager once the view exists; may be left unset.
   */
  private PublishSubject<FragmentManager> subjectFrManager;


  public void setSubjectFrManager(PublishSubject<FragmentManager> subjectFrManager) {
    this.subjectFrManager = subjectFrManager;
  }

  public boolean isAddFragment() {
    return addFragment;
  }

  public void setAddFragment(boolean addFragment) {
    this.addFragment = addFragment;
  }

  public Type getmType() {
    return mType;
  }

  public void setmType(Type mType) {
    this.mType = mType;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // addFragment and mType must be set before the view is created, since both are read only here.
    if (isAddFragment()) {
      processAddFragment();
      if (subjectFrManager != null)
        subjectFrManager.onNext(getChildFragmentManager());
    }
  }

  public void processAddFragment() {
    // Switching on a null mType throws NullPointerException, so a Type must be set whenever
    // addFragment is true.
    switch (getmType()) {
      case HOME:
        break;
      case BOARD:
        break;
      case SPRINT:
        break;
      case NOTIFY:
        break;
      case SETTING:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views; a second unbind on the same binder throws IllegalStateException.
    unbinder.unbind();
  }

  public enum Type {
    HOME,
    BOARD,
    SPRINT,
    NOTIFY,
    SETTING
  }

  private void hideProgressBar() {
    progressBar.setVisibility(View.GONE);
  }


}
