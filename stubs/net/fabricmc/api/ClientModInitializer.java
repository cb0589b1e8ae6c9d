// Stand-in of Fabric Loader's entrypoint (not served here): called once when the client starts.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
