package unnamed;

import com.client.ytkorean.library_base.module.BaseDataT;

/**
 * A self-study class's sign-up offer: its banner, price and where to sign up.
 */
public class SignupCallback extends BaseDataT<SignupCallback.Data> {
    public static class Data {
        private String title;
        private String price;
        private String adImage;
        private String buyUrl;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getAdImage() {
            return adImage;
        }

        /** The page where the class is bought. */
        public String getBuyUrl() {
            return buyUrl;
        }
    }
}
