/*
 * Parses one JSON asset in the constructor: the reactions array first, then the compounds array.
 * Each compound is linked to every reaction whose reactant or product list contains its formula.
 * The reactions must be built first, because the linking loop scans the finished reaction list.
 * Reading the asset can throw IOException, and a missing required key throws JSONException. Both
 * public lists are filled only here.
 */
package app.chem;

import android.content.Context;

import app.chem.model.Compound;
import app.chem.model.Reaction;

import com.soltavik.common.utils.StreamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The compounds and reactions of the asset {@value #FILE}; each compound is linked to the
 * reactions it reacts in and those that form it.
 */
public class ChemistryData {
    static final String FILE = "chemistry/chemistry.json";

    public final ArrayList<Compound> compounds = new ArrayList<>();
    public final ArrayList<Reaction> reactions = new ArrayList<>();

    public ChemistryData(Context context) throws IOException, JSONException {
        // The whole asset is read into one string before parsing.
        JSONObject root = new JSONObject(StreamUtils.readStream(context.getAssets().open(FILE)));
        JSONArray list = root.getJSONArray("reactions");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            HashMap<String, Reaction.Description> descriptions = new HashMap<>();
            JSONObject byLanguage = item.getJSONObject("descriptions");
            for (Iterator<String> it = byLanguage.keys(); it.hasNext(); ) {
                String language = it.next();
                JSONObject d = byLanguage.getJSONObject(language);
                // Conditions are optional. optJSONObject gives null when they are absent, and
                // strings turns that null into an empty map. Process and phenomenon default to
                // empty text through optString.
                descriptions.put(language, new Reaction.Description(strings(d.optJSONObject("conditions")),
                        d.optString("process"), d.optString("phenomenon")));
            }
            // The name, reactants and products are required. getString and getJSONArray throw
            // JSONException when any of them is missing.
            reactions.add(new Reaction(item.getString("name"), texts(item.getJSONArray("reactants")),
                    texts(item.getJSONArray("products")), descriptions));
        }
        list = root.getJSONArray("compounds");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            HashMap<String, Compound.Description> descriptions = new HashMap<>();
            JSONObject byLanguage = item.getJSONObject("descriptions");
            for (Iterator<String> it = byLanguage.keys(); it.hasNext(); ) {
                String language = it.next();
                JSONObject d = byLanguage.getJSONObject(language);
                descriptions.put(language, new Compound.Description(d.optString("color"), d.optString("status")));
            }
            Compound compound = new Compound(strings(item.getJSONObject("properties")), descriptions);
            // Linking compares formulas by exact string equality, so H2O does not match 2H2O. With
            // R reactions and C compounds, the linking performs R times C pairs of list scans.
            for (Reaction reaction : reactions) {
                if (reaction.getReactants().contains(compound.getFormula())) compound.getReactants().add(reaction);
                if (reaction.getProducts().contains(compound.getFormula())) compound.getProducts().add(reaction);
            }
            compounds.add(compound);
        }
    }

    private static Map<String, String> strings(JSONObject object) throws JSONException {
        // LinkedHashMap keeps the keys in the order the JSON object iterates them.
        Map<String, String> map = new java.util.LinkedHashMap<>();
        // A null object, such as absent conditions, yields an empty map rather than null.
        if (object == null) return map;
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    private static List<String> texts(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        // Copies the array's entries in order, each read as a string.
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }
}
