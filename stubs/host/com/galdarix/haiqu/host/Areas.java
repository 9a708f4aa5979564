/* Part of the app's server stand-in (ServerStandIn): installs each area's routes. An area adds its
   endpoints in its own class and one line here. */
package com.galdarix.haiqu.host;

final class Areas {

    private Areas() {
    }

    static void install(ServerStandIn server) {
        AccountRoutes.install(server);
        HomeRoutes.install(server);
        AlumniRoutes.install(server);
        MessageRoutes.install(server);
        MyRoutes.install(server);
    }
}
