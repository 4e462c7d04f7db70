package unnamed;

import com.raltavio.client.module.word.WordVerifyBean;

import java.util.List;

/**
 * The words of a finished error or collect round, with their error-book boxes.
 */
public class WordVerifyAdapter extends PracticeWordAdapter {

    public WordVerifyAdapter(List<WordVerifyBean.DataBean> data) {
        super(data);
    }
}
