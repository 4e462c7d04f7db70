package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ytejapanese.client.module_experience.R;

/**
 * The supervised class's "服务" tab: what the supervising teacher does for the learner.
 */
public class ServiceFragment extends Fragment {
    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise_service, container, false);
    }
}
