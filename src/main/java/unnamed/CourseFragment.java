/*
 * A fragment that only inflates the timetable layout. It holds no state and loads nothing itself,
 * so newInstance is a plain constructor call.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ytejapanese.client.module_experience.R;

/**
 * The supervised class's "课表" tab: its weekly timetable.
 */
public class CourseFragment extends Fragment {
    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_supervise_course, container, false);
    }
}
