/*
 * Holds the preset environments as static data: one blank manual entry and a fixed list of two
 * defaults.
 */
package app.api.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 预设环境
 */
public abstract class SourceConfig {
    /**
     * All three fields after the label are empty, so a picker can offer a slot that the user fills
     * in by hand.
     */
    public static final PresetEnvironment manualSource = new PresetEnvironment("(手动填写)", "", "", "");
    /**
     * The list is built once when the class loads, and its entries keep the order written here.
     */
    public static final List<PresetEnvironment> defaultSources = CollectionsKt.listOf(new PresetEnvironment[]{
            new PresetEnvironment("共享联调 · 360 (10.1.5.1 cms)", "http://10.1.5.1", "360", "YOUR_SECRET"),
            new PresetEnvironment("共享联调 · 360 (经 adb reverse)", "http://127.0.0.1:6001", "360", "YOUR_SECRET")
    });
}
