package unnamed;

import com.client.ytkorean.library_base.module.BaseDataT;

/**
 * A public class lesson: its video and texts, and what its buy and share buttons lead to.
 */
public class PublicClassAction extends BaseDataT<PublicClassAction.Data> {
    public static class Data {
        private int id;
        private String title;
        private String viceTitle;
        private String url;
        private String cover;
        private String adImage;
        private String adTitle;
        private String buyTag;
        private String buyUrl;
        private String shareUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getViceTitle() {
            return viceTitle;
        }

        /** The video's address. */
        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getAdTitle() {
            return adTitle;
        }

        /** The offer shown beside the buy button, e.g. "¥99 全套课程". */
        public String getBuyTag() {
            return buyTag;
        }

        /** The page where the full course is bought. */
        public String getBuyUrl() {
            return buyUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
