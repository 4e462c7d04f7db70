package unnamed;

import android.graphics.Color;

import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseDetailV2Bean;

import java.util.List;

/**
 * A course's catalogue: one row per video with its title and length; the video playing is
 * highlighted and videos that cannot be played (no address) are marked locked.
 */
public class VideoListAdapter extends BaseRecyclerAdapter<CourseDetailV2Bean.DataBean.VideoListBean, BaseViewHolder> {
    private int selectedId;

    public VideoListAdapter(List<CourseDetailV2Bean.DataBean.VideoListBean> data) {
        super(R.layout.item_video_catalog, data);
    }

    public void setSelectedId(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailV2Bean.DataBean.VideoListBean item) {
        boolean locked = item.getVideoUrl() == null || item.getVideoUrl().isEmpty();
        int color = Color.parseColor(item.getId() == selectedId ? "#FF4E61" : "#333333");
        helper.setText(R.id.tv_video_title, item.getTitle())
                .setText(R.id.tv_video_time, String.format("%02d:%02d", item.getDuration() / 60, item.getDuration() % 60))
                .setTextColor(R.id.tv_video_title, color)
                .setGone(R.id.iv_video_lock, locked);
    }
}
