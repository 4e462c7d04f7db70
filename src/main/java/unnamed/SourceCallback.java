package unnamed;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;
import java.util.Map;

/**
 * A page of a self-study class's videos, with the question types of each skill to filter by.
 */
public class SourceCallback extends BaseDataT<SourceCallback.Data> {
    public static class Data {
        private List<Item> list;
        /** Question type names by skill (听力, 口语, 阅读, 写作). */
        private Map<String, List<String>> types;

        public List<Item> getList() {
            return list;
        }

        public Map<String, List<String>> getTypes() {
            return types;
        }

        /** One video with the practice of its question type; isPay 0 is free. */
        public static class Item {
            private int id;
            private String title;
            private String questionsTypeCode;
            private String questionsTypeName;
            private int isPay;
            private String videoUrl;
            private String coverImage;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getQuestionsTypeCode() {
                return questionsTypeCode;
            }

            public String getQuestionsTypeName() {
                return questionsTypeName;
            }

            public int getIsPay() {
                return isPay;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getCoverImage() {
                return coverImage;
            }
        }
    }
}
