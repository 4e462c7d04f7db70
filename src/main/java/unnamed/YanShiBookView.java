package unnamed;

import com.raltavio.client.module.yanshi.book.YanShiBookBean;

import java.util.List;

/**
 * The books the word radio can play.
 */
public interface YanShiBookView {
    void showBooks(List<YanShiBookBean> result);

    void showToast(String msg);
}
