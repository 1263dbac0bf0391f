/*
 * Reads template JSON files from disk into bean objects and sorts the resulting lists. Image
 * configs go through lenient Gson and the rest through Moshi. UI and extra parsing load the whole
 * file as a JSONObject and decode only the string under the named node. convertConfigJsonNew maps
 * the newer layout onto ConfigJson assets. Every parser returns null for empty text;
 * parseConfigJson and parseExtraJson swallow decode errors, while parseUIJson lets them propagate.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.GsonBuilder
import com.quaronia.finevideo.mvp.model.bean.ConfigJson
import com.quaronia.finevideo.mvp.model.bean.ConfigJsonNew
import com.quaronia.finevideo.mvp.model.bean.ExtraJson
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.ImageUIJson
import com.quaronia.finevideo.mvp.model.bean.Material
import com.quaronia.finevideo.mvp.model.bean.TextUIJson
import com.quaronia.finevideo.mvp.model.bean.UIJson
import com.squareup.moshi.Moshi
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections

object ConfigJsonParser {
    @Throws(IOException::class)
    fun parseImageConfig(jsonPath: String): ImageConfigJson? {
        val json = FileUtil.readText(jsonPath)
        // Null or empty text returns null before any logging or parsing happens.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        LogUtil.log("*** config.json = $json")
        // Lenient mode accepts loosely formed JSON, but syntax errors are not caught here and
        // reach the caller.
        return GsonBuilder().setLenient().create().fromJson(json, ImageConfigJson::class.java)
    }

    fun sortLayers(layers: List<ImageConfigJson.LayersBean>) {
        // The sort works in place, so the list must be mutable underneath. Collections.sort is
        // stable, so layers with equal zIndex keep their input order.
        Collections.sort(layers) { o1, o2 ->
            compareLayers(
                o1,
                o2
            )
        }
    }

    /**
     * order assets by group and uiIndex,
     */
    fun sortAssets(assets: List<ConfigJson.Assets>) {
        // Example: (group 1, uiIndex 2), (group 0, uiIndex 5), (group 1, uiIndex 0) sorts to
        // (0,5), (1,0), (1,2).
        Collections.sort(assets) { o1, o2 ->
            compareAssets(
                o1,
                o2
            )
        }
    }

    @Throws(IOException::class)
    fun parseConfigJson(jsonPath: String): ConfigJson? {
        var configJson: ConfigJson? = null
        val json = FileUtil.readText(jsonPath)
        if (TextUtils.isEmpty(json)) {
            return null
        }
        LogUtil.log("*** config.json = $json")
        val adapter = Moshi.Builder().build().adapter(ConfigJson::class.java)
        // A decode failure is only printed, so the caller gets null just as it would for an empty
        // file.
        try {
            configJson = adapter.fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return configJson
    }

    @Throws(IOException::class, JSONException::class)
    fun parseUIJson(type: Int, jsonPath: String, node: String): UIJson? {
        var uiJson: UIJson? = null
        val json = FileUtil.readText(jsonPath)
        if (TextUtils.isEmpty(json)) {
            return null
        }
        val jsonObject = JSONObject(json)
        // A missing node yields null without any error.
        if (jsonObject.has(node)) {
            val moshi = Moshi.Builder().build()
            // Only types 1, 3 and 4 are decoded; any other type returns null even when the node
            // exists.
            if (type == 1 || type == 3) { // image
                val adapter = moshi.adapter(ImageUIJson::class.java)
                // The !! throws if the adapter returns null for the node's content, and that
                // exception propagates to the caller.
                uiJson = adapter.fromJson(jsonObject.getString(node))!!
                LogUtil.log("*** ui.json = " + jsonObject.getString(node))
            } else if (type == 4) { // text
                val adapter = moshi.adapter(TextUIJson::class.java)
                uiJson = adapter.fromJson(jsonObject.getString(node))!!
            }
        }
        return uiJson
    }

    @Throws(IOException::class)
    fun parseExtraJson(activity: Activity, jsonPath: String, node: String): ExtraJson? {
        val json = FileUtil.readText(jsonPath)
        // Empty text, a parse failure or a missing node all fall through to the toast branch
        // below.
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json)
                if (jsonObject.has(node)) {
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(ExtraJson::class.java)
                    LogUtil.log("*** extra.json = " + jsonObject.getString(node))
                    return adapter.fromJson(jsonObject.getString(node))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The toast is posted to the UI thread because this parser may be called from a background
        // thread.
        if (ChannelHelper.isChannelEnabled()) {
            activity.runOnUiThread(Runnable { showExtraNotFoundToast() })
        }
        return null
    }

    private fun showExtraNotFoundToast() {
        ToastUtils.showShort("天啊，找不到extra节点！")
    }

    fun convertConfigJsonNew(jsonString: String): ConfigJson? {
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        LogUtil.log("*** config.json = $jsonString")
        val adapter = Moshi.Builder().build().adapter(ConfigJsonNew::class.java)
        var configJsonNew: ConfigJsonNew? = null
        configJsonNew = try {
            adapter.fromJson(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        if (configJsonNew == null) {
            return null
        }
        val configJson = ConfigJson()
        configJson.fps = configJsonNew.fps
        configJson.snap = configJsonNew.snap
        val newAssetsList: MutableList<ConfigJson.Assets> = ArrayList()
        if (configJsonNew.assets != null) {
            for (a in configJsonNew.assets) {
                // Size is copied from the first ui_group entry on the first loop pass only. If the
                // assets list is empty, size stays null.
                if (configJson.size == null && configJsonNew.ui_group != null && configJsonNew.ui_group.size > 0) {
                    configJson.size = configJsonNew.ui_group[0].size
                }
                // Null entries and entries without ui are dropped, so the output list can be
                // shorter than the input.
                if (a == null || a.ui == null) {
                    continue
                }
                val assets = ConfigJson.Assets()
                assets.duration = a.ui.duration
                // The single ui index feeds both assetIndex and uiIndex, so sortAssets orders
                // converted assets by this value within a group.
                assets.assetIndex = a.ui.index
                assets.group = a.ui.group
                assets.link = a.ui.link
                assets.uiIndex = a.ui.index
                assets.uiFile = a.ui.f
                assets.key = a.key
                assets.name = a.name
                // New-format type 2 becomes 4, which parseUIJson decodes as text; other values
                // pass through unchanged, e.g. 1 stays 1.
                assets.type = if (a.ui.type == 2) 4 else a.ui.type
                assets.ui = a.ui
                a.ui.editSize
                newAssetsList.add(assets)
            }
        }
        configJson.assets = newAssetsList
        return configJson
    }

    /**
     * Returns true only for two non-null lists of the same non-zero size that match element by
     * element. Example: [1,2] vs [1,2] is true, [1,2] vs [2,1] is false, and two empty lists are
     * false.
     */
    fun equalLinks(link1: List<Int>?, link2: List<Int>?): Boolean {
        var isEqual = false
        if (link1 != null && link2 != null && link1.size > 0) {
            if (link1.size == link2.size) {
                isEqual = true
                var i = 0
                for (number in link1) {
                    if (isEqual && link2[i++] == number) {
                        isEqual = true
                    } else {
                        isEqual = false
                        break
                    }
                }
            }
        }
        return isEqual
    }

    private fun compareLayers(o1: ImageConfigJson.LayersBean?, o2: ImageConfigJson.LayersBean?): Int {
        // A null on either side compares as equal, so nulls stay where the stable sort finds them.
        if (null == o1 || null == o2) {
            return 0
        }
        return if (o1.zIndex < o2.zIndex) {
            -1
        } else if (o1.zIndex > o2.zIndex) {
            1
        } else {
            0
        }
    }

    private fun compareAssets(o1: ConfigJson.Assets?, o2: ConfigJson.Assets?): Int {
        if (null == o1 || null == o2) {
            return 0
        }
        // Orders by group first and uses uiIndex only to break ties within a group.
        return if (o1.group < o2.group) {
            -1
        } else if (o1.group > o2.group) {
            1
        } else if (o1.uiIndex < o2.uiIndex) {
            -1
        } else if (o1.uiIndex > o2.uiIndex) {
            1
        } else {
            0
        }
    }

    private fun compareMaterial(o1: Material?, o2: Material?): Int {
        if (null == o1 || null == o2) {
            return 0
        }
        return if (o1.group < o2.group) {
            -1
        } else if (o1.group > o2.group) {
            1
        } else if (o1.uiIndex < o2.uiIndex) {
            -1
        } else if (o1.uiIndex > o2.uiIndex) {
            1
        } else {
            0
        }
    }

    fun sortMaterials(materials: List<Material>) {
        // Material uses the same group-then-uiIndex ordering as sortAssets, in place and stable.
        Collections.sort(materials) { o1, o2 ->
            compareMaterial(
                o1,
                o2
            )
        }
    }
}
