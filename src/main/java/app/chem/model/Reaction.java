package app.chem.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A chemical reaction: its equation, the formulas on each side, and its descriptions by language.
 */
public class Reaction implements Serializable {
    private final String name;
    private final List<String> reactants;
    private final List<String> products;
    private final Map<String, Description> descriptions;

    public Reaction(String name, List<String> reactants, List<String> products, Map<String, Description> descriptions) {
        this.name = name;
        this.reactants = reactants;
        this.products = products;
        this.descriptions = descriptions;
    }

    public String getName() {
        return name;
    }

    /** @return the formulas that react */
    public List<String> getReactants() {
        return reactants;
    }

    /** @return the formulas that are formed */
    public List<String> getProducts() {
        return products;
    }

    public Map<String, Description> getDescriptions() {
        return descriptions;
    }

    public static class Description implements Serializable {
        private final Map<String, String> conditions;
        private final String process;
        private final String phenomenon;

        public Description(Map<String, String> conditions, String process, String phenomenon) {
            this.conditions = conditions;
            this.process = process;
            this.phenomenon = phenomenon;
        }

        /** @return solvent, catalyst and temperature, as given */
        public Map<String, String> getConditions() {
            return conditions;
        }

        public String getProcess() {
            return process;
        }

        public String getPhenomenon() {
            return phenomenon;
        }
    }
}
