package com.obreto;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The command table: maps each TeX command name to the node registered under it.
 * Definitions made inside a group are dropped when the group ends.
 */
public class Registry {

    private HashMap<String, Token> commands = new HashMap<>();
    private final ArrayDeque<HashMap<String, Token>> saved = new ArrayDeque<>();

    public void register(Token token) {
        commands.put(token.getName(), token);
    }

    /**
     * @return a fresh copy of the node registered under name, or null
     */
    public Token lookup(String name) {
        Token token = commands.get(name);
        return token == null ? null : (Token) token.clone();
    }

    void beginGroup() {
        saved.push(commands);
        commands = new HashMap<>(commands);
    }

    void endGroup() {
        if (!saved.isEmpty()) commands = saved.pop();
    }
}
