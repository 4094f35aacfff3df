/*
 * Maps each task type name to the set of class names recorded for it, filled once in the
 * constructor. Only the "download" entry is populated, with three activity class names, so the
 * upload, group and group-sub getters return null on an instance built here.
 */
package com.arialyy.aria;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 按任务类型记录使用了代理的类名
 */
public final class ProxyClassCounter {

  /**
   * Keys are task type strings; nothing in this class adds entries after construction.
   */
  private Map<String, Set<String>> typeMapping;

  public ProxyClassCounter() {
    typeMapping = new HashMap<>();

    Set<String> downloadCounter = new HashSet<>();
    downloadCounter.add("com.lc.sth.shantouhui.activity.ProductInformationActivity");
    downloadCounter.add("com.lc.sth.shantouhui.activity.IssueDetailActivity");
    downloadCounter.add("com.lc.sth.shantouhui.activity.PdfActivity");
    typeMapping.put("download", downloadCounter);

  }

  public final Set<String> getDownloadCounter() {
    // Returns the stored set itself, so a caller's changes to it show up in later calls.
    return typeMapping.get("download");
  }

  public final Set<String> getUploadCounter() {
    return typeMapping.get("upload");
  }

  public final Set<String> getDownloadGroupCounter() {
    return typeMapping.get("downloadGroup");
  }

  public final Set<String> getDownloadGroupSubCounter() {
    return typeMapping.get("downloadGroupSub");
  }
}
