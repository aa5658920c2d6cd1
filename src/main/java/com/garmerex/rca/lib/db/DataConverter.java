/*
 * Each from method and its matching to method reverse one another. A list written out comes back
 * as an ArrayList of the same element type because each TypeToken carries the generic element
 * type, which Gson cannot see from the raw ArrayList class. The File pair stores the path string
 * as it was given, relative or absolute.
 */
package com.garmerex.rca.lib.db;

import androidx.room.TypeConverter;

import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * Room type converters for ChildRecord: the file is stored as its path and the lists as JSON text.
 * Null converts to null both ways.
 */
public class DataConverter {

	/**
	 * One Gson instance serves every converter call, and none of these methods change it.
	 */
	private static final Gson gson = new Gson();

	@TypeConverter
	public static String fromFile(File file) {
		// getPath returns the path as the File was built, so toFile rebuilds an equal File from
		// it.
		return file == null ? null : file.getPath();
	}

	@TypeConverter
	public static File toFile(String path) {
		return path == null ? null : new File(path);
	}

	@TypeConverter
	public static String fromMedicationObject(ArrayList<Medication> medications) {
		return medications == null ? null : gson.toJson(medications);
	}

	@TypeConverter
	public static ArrayList<Medication> toMedicationList(String json) {
		// The anonymous TypeToken subclass keeps ArrayList<Medication> available at runtime; with
		// only the raw ArrayList class, Gson would parse each element as a map instead of a
		// Medication.
		return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Medication>>() {}.getType());
	}

	@TypeConverter
	public static String fromEmergencyContactObject(ArrayList<EmergencyContact> contacts) {
		return contacts == null ? null : gson.toJson(contacts);
	}

	@TypeConverter
	public static ArrayList<EmergencyContact> toEmergencyContactList(String json) {
		// Same TypeToken pattern, so the stored JSON comes back as EmergencyContact objects.
		return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<EmergencyContact>>() {}.getType());
	}

	@TypeConverter
	public static String fromAllergiesObject(ArrayList<Allergy> allergies) {
		return allergies == null ? null : gson.toJson(allergies);
	}

	@TypeConverter
	public static ArrayList<Allergy> toAllergiesList(String json) {
		return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Allergy>>() {}.getType());
	}
}
