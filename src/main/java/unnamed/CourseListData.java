package unnamed;

import java.util.List;

/**
 * The public classes, in sections (basic, exam, hobby ...), each with its lessons.
 */
public class CourseListData {
    private List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }

    public static class Section {
        private List<Course> courses;

        public List<Course> getCourses() {
            return courses;
        }

        /** One lesson; selected marks the one highlighted in the list. */
        public static class Course {
            private int id;
            private String title;
            private String teacher;
            private transient boolean selected;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTeacher() {
                return teacher;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
