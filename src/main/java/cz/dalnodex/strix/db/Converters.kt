/*
 * Converts lists to JSON strings and back with Gson, so Room can keep each list in a single text
 * column. The methods come in pairs, and a list written by one is read back by its partner.
 */
package cz.dalnodex.strix.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cz.dalnodex.strix.models.Varianta

class Converters {

    @TypeConverter
    fun stringToVarianta(data: String?): List<Varianta> {
        val gson = Gson()
        if (data == null) {
            return emptyList()
        }
        // The anonymous TypeToken subclass keeps the Varianta element type at runtime, so Gson
        // builds Varianta objects rather than generic maps.
        val listType = object : TypeToken<List<Varianta>>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun variantaToStoredString(varianty: List<Varianta>?): String {
        val gson = Gson()
        return gson.toJson(varianty)
    }

    @TypeConverter
    fun fromStringToInt(value: String?): ArrayList<Int>? {
        val listType = object : TypeToken<ArrayList<Int?>?>() {}.type
        return Gson().fromJson<ArrayList<Int>>(value, listType)
    }

    @TypeConverter
    fun fromIntArrayList(list: ArrayList<Int?>?): String? {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromString(value: String?): ArrayList<String>? {
        val listType = object : TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson<ArrayList<String>>(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<String?>?): String? {
        val gson = Gson()
        return gson.toJson(list)
    }

}
