/*
 * Lists a film's comments and lets the user post new ones. initViews reads the MovieInfo from the
 * hosting MovieDetailActivity and sets up a RecyclerView with an endless-scroll listener. loadData
 * fetches the first page and observes the view model's comment list, load-more flag and send
 * result. handleEvent shows the send icon only while text is typed and, on click, asks for a
 * nickname once before sending. After a successful send, the scroll state is reset, offset 0 is
 * fetched again and the list scrolls to the top.
 */
package com.sollelio.freemovieero.ui.moviedetail.fragment;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseFragment;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.base.widget.NetworkState;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.EndLessRecycleViewScroller;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.moviedetail.adapter.CommentAdapter;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommentFragment extends BaseFragment<CommentViewModel> {
    @BindView(R.id.rcvComment)
    RecyclerView rcvComment;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.imgSend)
    ImageView imgSend;
    private CommentAdapter adapter;
    private EndLessRecycleViewScroller endlessRecyclerViewScrollListener;
    /**
     * Stays null when there is no host activity or it has no movie; loadData then skips the first
     * fetch.
     */
    private MovieInfo movieInfo;
    private SharedPrefsManager prefsManager;

    @Override
    public void initViews() {
        prefsManager = SharedPrefsManager.getInstance();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        MovieDetailActivity movieDetailActivity = (MovieDetailActivity) getActivity();
        if (movieDetailActivity != null) {
            movieInfo = movieDetailActivity.getMovieInfo();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        endlessRecyclerViewScrollListener = new EndLessRecycleViewScroller(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More comments are requested only when the adapter has no extra row and the item
                // count is a positive multiple of 20, treating a full page as a sign that more may
                // follow. For example, 40 items sends 40 as the page, which acts as an offset,
                // while 37 items stops paging.
                if (!adapter.hasExtraRow() && totalItemsCount % 20 == 0 && totalItemsCount >= 20) {
                    viewModel.getCommentByFilm(viewModel.getConfigUrl().getEndPointConfig(),totalItemsCount,
                            movieInfo.getFilmUrl(), movieInfo.getCategory());
                }
            }
        };
        adapter = new CommentAdapter();
        rcvComment.setLayoutManager(layoutManager);
        rcvComment.setAdapter(adapter);
        rcvComment.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    @Override
    public void handleEvent() {
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send icon is shown only while the box holds at least one character, so an
                // empty comment cannot be sent by click.
                if (editable.toString().length() > 0) {
                    imgSend.setVisibility(View.VISIBLE);
                } else {
                    imgSend.setVisibility(View.GONE);
                }
            }
        });
        addDisposable(RxView.clicks(imgSend).subscribe(o -> {
            // With no saved nickname, a dialog collects one first. The comment text is read only
            // when OK is pressed with a non-empty nickname, so until then it stays in the box.
            if (prefsManager.getNickName() == null || prefsManager.getNickName().isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View root = LayoutInflater.from(activity).inflate(R.layout.alert_input_nick_name,null);
                builder.setView(root);
                EditText edtNickName = root.findViewById(R.id.edtNickName);
                Button btnOk = root.findViewById(R.id.btnOk);
                Button btnCancel = root.findViewById(R.id.btnCancel);
                AlertDialog dialog = builder.create();
                btnOk.setOnClickListener(view -> {
                    if (edtNickName.getText().toString().isEmpty()){
                        Toast.makeText(activity,R.string.insert_nick,Toast.LENGTH_SHORT).show();
                    }else {
                        dialog.dismiss();
                        String content = edtComment.getText().toString();
                        edtComment.setText("");
                        // The nickname is saved before sending so that the send call reads it
                        // back, and later clicks skip the dialog.
                        prefsManager.saveNickName(edtNickName.getText().toString());
                        viewModel.sendComment(activity,viewModel.getConfigUrl().getEndPointConfig(),prefsManager.getNickName(), content,
                                movieInfo.getFilmUrl(),movieInfo.getCategory(),
                                prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken());
                    }
                });
                btnCancel.setOnClickListener(view -> dialog.dismiss());
                dialog.show();
            }else {
                // The box is cleared right after its text is read, before the request returns.
                String content = edtComment.getText().toString();
                edtComment.setText("");
                ActivityUtil.hideKeyboardFrom(activity);
                viewModel.sendComment(activity,viewModel.getConfigUrl().getEndPointConfig(),prefsManager.getNickName(), content,
                        movieInfo.getFilmUrl(),movieInfo.getCategory(),
                        prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : "");
            }

        }));
    }

    @Override
    public void loadData() {
        // Offset 0 makes the view model clear its list before filling it. A null endpoint is
        // replaced by the fixed literal in the call.
        if (movieInfo!=null)
            viewModel.getCommentByFilm(viewModel.getConfigUrl().getEndPointConfig()  == null  ? "YOUR_SCRIPT_DEPLOYMENT_ID" : viewModel.getConfigUrl().getEndPointConfig(),0,
                movieInfo.getFilmUrl(),movieInfo.getCategory());
        // The view model raises this flag only for pages after the first; it switches the
        // adapter's network state between LOADING and LOADED.
        addDisposable(viewModel.getLoadMorePublishSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> {
                    if (loading) {
                        adapter.setNetWorkState(NetworkState.LOADING);
                    } else
                        adapter.setNetWorkState(NetworkState.LOADED);
                }));
        viewModel.getCommentMutableLiveData().observe(this, comments -> {
            adapter.submitData(comments);
        });
        viewModel.getResultCommentMutableLiveData().observe(this,aBoolean -> {
            if (aBoolean){
                // Resetting the scroller before fetching offset 0 again lets endless paging start
                // over from the new first page.
                endlessRecyclerViewScrollListener.resetState();
                viewModel.getCommentByFilm(viewModel.getConfigUrl().getEndPointConfig(),0,
                        movieInfo.getFilmUrl(),movieInfo.getCategory());
                rcvComment.smoothScrollToPosition(0);
                Toast.makeText(activity,R.string.send_success,Toast.LENGTH_SHORT).show();
                edtComment.setText("");
                ActivityUtil.hideKeyboardFrom(activity);
            }else
                Toast.makeText(activity,R.string.send_failt,Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public Class<CommentViewModel> viewModelClass() {
        return CommentViewModel.class;
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_comment;
    }

    @Override
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }
}
