// Stand-in back-end (tests only): §2.O home, init and dictionary of server-spec.
package backend;

final class HomeModule {

    private final Store store;

    HomeModule(BackendServer server, Store store) {
        this.store = store;
    }
}
