/*
 * Groups the string identifiers of analytics events as constants in a nested interface, so code
 * records an event by naming a field rather than repeating the literal.
 */
package com.jalnoren.plugin.googlewebview.analysis;

/**
 * 统计数据key
 *
 */
public interface AnalysisKeys {
    /**
     * event值
     */
    interface EventIds{
        String eventIdFirst = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
        String eventIdSecond = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        String eventIdThird = "8229e519-34d7-45cb-beb9-a0852afcc3f1";
        String eventIdFourth = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
        String eventIdFifth = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
    }
}
