/*
 * Lists the exam groups of one category. onCreateView builds the RecyclerView, adapter and
 * presenter and requests the list once, using the category and worked flag from the arguments. The
 * presenter answers through showExamList or onError. A tap starts ExamGroupActivity with the
 * group's id and the group itself. The main-thread handler forwards every message to
 * handleMessage, which does nothing here, and its queue is cleared in onDestroy.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;
import com.raltavio.client.ui.exam.group.ExamGroupActivity;

import java.util.ArrayList;

/**
 * The exam groups of one exam category (all of them, or only those the user has taken); a tap
 * opens the group. Its message handler and toasts serve the popups it opens.
 */
public class ExamCategoryFragment extends Fragment implements ExamIndexView {
    /** Delivers its messages to handleMessage. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Returning true marks the message handled, so Handler's own handleMessage is not called.
        handleMessage(msg);
        return true;
    });
    private ExamIndexPresenter presenter;
    private ExamListAdapter adapter;

    /**
     * Both values go into the arguments, so they survive the fragment being recreated.
     */
    public static ExamCategoryFragment newInstance(int examCategory, boolean worked) {
        ExamCategoryFragment fragment = new ExamCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("examCategory", examCategory);
        args.putBoolean("worked", worked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExamListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> openGroup(adapter.getItem(position)));
        list.setAdapter(adapter);
        presenter = new ExamIndexPresenter(this);
        // The list is requested on every view creation, so coming back from the back stack loads
        // it again.
        presenter.requestExamList(requireArguments().getInt("examCategory"), requireArguments().getBoolean("worked"));
        return list;
    }

    private void openGroup(ExamListBean.DataBean exam) {
        Intent intent = new Intent(getContext(), ExamGroupActivity.class);
        intent.putExtra("id", exam.getId());
        // The whole group goes in as an extra, so putExtra must accept ExamListBean.DataBean as
        // Parcelable or Serializable.
        intent.putExtra("data", exam);
        startActivity(intent);
    }

    /**
     * This screen shows no exam types, so this callback does nothing.
     */
    @Override
    public void showExamTypes(ExamTypeBean data) {
    }

    @Override
    public void showExamList(ExamListBean data) {
        // Replaces the whole list with the server's data.
        adapter.setNewData(data.getData());
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /** The hook for the messages sent to handler. */
    public void handleMessage(Message msg) {
    }

    public void showToast(String msg) {
        // getContext is null once the fragment is detached, so late messages are dropped instead
        // of crashing.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter when the view goes; onCreateView makes a new one.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears pending messages so none reach handleMessage after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
