package com.taltevik.Model;

/**
 * A letest-shayari.php reply. It answers in shayari-get.php's shape, so it shares
 * ModelSubCategory's fields and its Data rows.
 */
public class ModelLatest extends ModelSubCategory {
}
