// Stand-in for the RongCloud IM SDK (io.rong.imkit): keeps the registered input-bar extension modules.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
