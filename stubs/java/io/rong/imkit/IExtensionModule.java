// Stand-in for the RongCloud IM SDK (io.rong.imkit): a module joined to the chat's input bar (RongExtension),
// offering emoticon tabs; registered through RongExtensionManager.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;

/**
 * RongCloud's IExtensionModule also declares methods such as onInit, onConnect and
 * getPluginModules; only these three exist here.
 */
public interface IExtensionModule {

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    List<IEmoticonTab> getEmoticonTabs();
}
