/*
 * The server stand-in's endpoints, one class an area.
 */
package appserver;

/**
 * Hooks each area's endpoint registrations into one server.
 */
final class Apis {
    private Apis() {
    }

    static void registerAll(AppServer server) {
        StartApi.register(server);
        AccountApi.register(server);
        LexiconApi.register(server);
        StudyApi.register(server);
        PracticeApi.register(server);
        ExamApi.register(server);
        CourseApi.register(server);
        WelfareApi.register(server);
        VocabularyApi.register(server);
        RadioApi.register(server);
    }
}
