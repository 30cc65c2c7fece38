/*
 * Holds a compound's properties as a string map read through fixed keys, with absent keys giving
 * empty strings rather than null. It also holds the descriptions keyed by language. The two
 * reaction lists start empty and are filled by callers through the lists the getters return, which
 * ChemistryData does while loading. Being Serializable, a compound carries its linked Reaction
 * objects with it.
 */
package app.chem.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A chemical compound, its properties, and the reactions it takes part in.
 */
public class Compound implements Serializable {
    private final Map<String, String> properties;
    private final Map<String, Description> descriptions;
    /**
     * These lists are handed out directly by the getters, so adding to the returned list changes
     * this compound.
     */
    private final ArrayList<Reaction> reactants = new ArrayList<>();
    private final ArrayList<Reaction> products = new ArrayList<>();

    /** @param properties by key: formula, name, local_name, mass, weight, boiling_point, ... */
    public Compound(Map<String, String> properties, Map<String, Description> descriptions) {
        this.properties = properties;
        this.descriptions = descriptions;
    }

    private String get(String key) {
        String value = properties.get(key);
        // A property missing from the map, such as an absent melting_point, is returned as an
        // empty string.
        return value == null ? "" : value;
    }

    public String getFormula() {
        return get("formula");
    }

    public String getName() {
        return get("name");
    }

    public String getLocalName() {
        return get("local_name");
    }

    public String getMass() {
        return get("mass");
    }

    public String getWeight() {
        return get("weight");
    }

    public String getBoilingPoint() {
        return get("boiling_point");
    }

    public String getMeltingPoint() {
        return get("melting_point");
    }

    public String getElectronegativity() {
        return get("electronegativity");
    }

    public String getIonPower() {
        return get("ion_power");
    }

    public Map<String, Description> getDescriptions() {
        return descriptions;
    }

    /** @return the reactions this compound reacts in */
    public List<Reaction> getReactants() {
        return reactants;
    }

    /** @return the reactions that form this compound */
    public List<Reaction> getProducts() {
        return products;
    }

    /**
     * The color and status of one language, stored as given with no defaults applied here.
     */
    public static class Description implements Serializable {
        private final String color;
        private final String status;

        public Description(String color, String status) {
            this.color = color;
            this.status = status;
        }

        public String getColor() {
            return color;
        }

        public String getStatus() {
            return status;
        }
    }
}
