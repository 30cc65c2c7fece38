package com.drasalio.parser;

import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

/**
 * A node that stands for another node, found when it is read as an argument.
 */
public interface ResolvableNode extends ParseNode {

    ParseNode resolve(Parser p);

    ParseNode resolve(Parser p, ParseStack s);
}
