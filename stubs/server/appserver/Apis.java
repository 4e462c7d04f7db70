/*
 * The server stand-in's endpoints, one class an area.
 */
package appserver;

final class Apis {
    private Apis() {
    }

    static void registerAll(AppServer server) {
        StartApi.register(server);
    }
}
