/*
 * Builds, on each call, a new list of top-level category nodes and hangs a fixed tree of section
 * nodes, first-level children and second-level children beneath them, attaching slide image file
 * names to nodes as it goes. One method does all the work in straight-line code that reuses four
 * local variables, one per tree depth, each pointing at the node most recently made for that
 * depth. Titles and image names go to whichever node a variable references at the moment of the
 * call, so the order of statements decides where each image lands. In many places a retitle-or-add
 * block either renames the last child or creates a sibling, depending on whether that child still
 * has no children and empty content. The class keeps no fields, so every call returns fresh nodes
 * that share nothing with an earlier result.
 */
package app.slides;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.formulas.model.MenuNode;

import java.util.ArrayList;

/**
 * 构建公式分类树：分类、章节与小节节点，以及各节点对应的幻灯片图片。
 * <p>
 * 若当前小节节点既没有子节点也还没有幻灯片，就直接换上新标题继续使用它；否则新建一个节点挂到当前章节下。
 */
public class FormulaCatalog {

  /**
   * Returns thirteen categories, one per title_formula_category_0 to title_formula_category_12
   * resource, in that order. The only inputs are R.string ids and image names written inline, so
   * the shape of the tree is fixed by the source text and can only be changed by editing it.
   * Because every statement acts on the node a local variable currently references, moving a
   * setImage call above or below a new assignment silently moves that image to a different node.
   */
  public ArrayList<MenuNode> buildCategories() {
    // Only the category nodes go into this list. Every other node is reachable only through the
    // addChild links that lead down from a category.
    ArrayList<MenuNode> categories = new ArrayList<>();
    // The four locals stand for the four depths of the tree: formulaCategory for categories,
    // section for their children, sub1 for a section's children and sub2 for a sub1's children.
    // They are declared without values, and Java's definite-assignment rule forces each of sub1
    // and sub2 to be set by new before any retitle-or-add block reads it.
    MenuNode formulaCategory;
    MenuNode section;
    MenuNode sub1;
    MenuNode sub2;

    // Each category starts with a new node that goes into the result list at once. Its sections
    // are then attached with addChild until the next category node replaces formulaCategory.
    formulaCategory = new MenuNode(R.string.title_formula_category_0);
    categories.add(formulaCategory);
    // This first section gets no image of its own. Its content is the three children created below
    // it.
    section = new MenuNode(R.string._8482736578717669);
    formulaCategory.addChild(section);

    // This is the first write to sub1. It must stay ahead of the first retitle-or-add block, or
    // the method no longer compiles.
    sub1 = new MenuNode(R.string._6558326511410197443280583280101114105109101116101114);
    section.addChild(sub1);
    sub1.setImage("MVNsaWRlMDE=.png");
    // sub1 already holds a slide, so this block adds a new node with this title under section.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      // The retitle branch keeps the node where it already sits. It does not move it under the
      // current section, so if this branch ran after a new section had been made, the renamed node
      // would stay under the older section.
      sub1.setTitle(R.string._7710110010597110);
    } else {
      // The add branch attaches the new node to whatever section references at this point, which
      // is still the first section. The node therefore becomes the second sibling after the node
      // that got an image above.
      sub1 = new MenuNode(R.string._7710110010597110);
      section.addChild(sub1);
    }
    // This call goes to the node just added.
    sub1.setImage("MVNsaWRlMDFfMWZ1bGw=.png");
    // This works the same way as the block above and adds a third node under the first section.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._65110103108101329810511510199116111114);
    } else {
      // Trace: sub1 has just been given an image, so the test fails and this branch runs. The
      // first section ends with three children in creation order, each holding one image.
      sub1 = new MenuNode(R.string._65110103108101329810511510199116111114);
      section.addChild(sub1);
    }
    sub1.setImage("MVNsaWRlMDFfMmZ1bGw=.png");

    // From here most sections of this category hold their image directly and have no children.
    // section is replaced each time, so the setImage call right after each new section lands on
    // the node just created.
    section = new MenuNode(R.string._8273717284328482736578717669);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDFfMg==.png");

    section = new MenuNode(R.string._838185658269);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDI=.png");

    section = new MenuNode(R.string._826967846578717669);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDM=.png");

    section = new MenuNode(R.string._80658265767669767971826577);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDQ=.png");

    section = new MenuNode(R.string._76799069787169);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDU=.png");

    section = new MenuNode(R.string._848265806990797368);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDY=.png");

    section = new MenuNode(R.string._6779788669883281856568827376658469826576);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDZfMg==.png");

    section = new MenuNode(R.string._677382677669);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDc=.png");

    section = new MenuNode(R.string._8369717769788432797032677382677669);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDdfMg==.png");

    // This section gets no image of its own. Its only content is the child added by the block
    // below, because that block's add branch attaches to section.
    section = new MenuNode(R.string._83696784798232797032677382677669);
    formulaCategory.addChild(section);
    // sub1 holds a slide, so this block adds a new node under the section created just above.
    // The setImage call that follows goes to that new node.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._985832651149932108101110103116104);
    } else {
      sub1 = new MenuNode(R.string._985832651149932108101110103116104);
      section.addChild(sub1);
    }
    // The image goes to sub1, which now references the node just attached under this section, not
    // the first section's last child.
    sub1.setImage("MVNsaWRlMDg=.png");

    // The section made here holds an image directly. sub1 is left unchanged and still references
    // the child of the section before it, which the next retitle-or-add block tests.
    section = new MenuNode(R.string._8269718576658232807976897179783279703278328373686983);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMDk=.png");

    section = new MenuNode(R.string._72698865717978);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTA=.png");

    section = new MenuNode(R.string._838072698269);
    formulaCategory.addChild(section);
    // The node made before holds a slide, so a new node is attached to the section created above.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._865832861111081171091014432655832831171141029799101326511410197);
    } else {
      // Each add branch like this one leaves the earlier node under its own section and rebinds
      // sub1 to the new node. Sections made earlier in the category therefore keep their children.
      sub1 = new MenuNode(R.string._865832861111081171091014432655832831171141029799101326511410197);
      section.addChild(sub1);
    }
    sub1.setImage("MVNsaWRlMTE=.png");

    // Four sections in a row hold images only. None of them touches sub1, so the next block still
    // tests the child made under the section before them.
    section = new MenuNode(R.string._83807269827367657632676580);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTFfMWZ1bGw=.png");

    section = new MenuNode(R.string._8380726982736765763283697177697884);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTFfMmZ1bGw=.png");

    section = new MenuNode(R.string._83807269827367657632836967847982);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTFfM2Z1bGw=.png");

    section = new MenuNode(R.string._8479828583);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTFfNGZ1bGw=.png");

    section = new MenuNode(R.string._6789767378686982);
    formulaCategory.addChild(section);
    // This follows the same pattern and gives the current section its own child.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._655832769711610111497108321151171141029799101329711410197);
    } else {
      // The add branch hangs this node under the section created just above, and the image call
      // after the block goes to it.
      sub1 = new MenuNode(R.string._655832769711610111497108321151171141029799101329711410197);
      section.addChild(sub1);
    }
    sub1.setImage("MVNsaWRlMTI=.png");

    section = new MenuNode(R.string._67797869);
    formulaCategory.addChild(section);
    // This uses the same title as the block above. The node made there holds a slide, so a second
    // node with an equal title is added under this section, with its own image.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._655832769711610111497108321151171141029799101329711410197);
    } else {
      sub1 = new MenuNode(R.string._655832769711610111497108321151171141029799101329711410197);
      section.addChild(sub1);
    }
    // The image goes to the second node that shares the title above. The two sections' children
    // therefore show different slides even though their titles match.
    sub1.setImage("MVNsaWRlMTM=.png");

    // This section holds its image directly. sub1 still references the child of the section above
    // it.
    section = new MenuNode(R.string._708285838485773279703282737172843267738267857665823267797869);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTNfMg==.png");

    section = new MenuNode(R.string._80898265777368);
    formulaCategory.addChild(section);
    // The node made before holds a slide, so this section gets a new child.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._6558326697115101326511410197);
    } else {
      // sub1 is rebound to the node made here. The previous section still holds its own child
      // through addChild, so nothing is lost from the tree.
      sub1 = new MenuNode(R.string._6558326697115101326511410197);
      section.addChild(sub1);
    }
    sub1.setImage("MVNsaWRlMTQ=.png");

    section = new MenuNode(R.string._678566797368);
    formulaCategory.addChild(section);
    // This is the last retitle-or-add block of the first category; it adds the last section's child.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._655832831171141029799101326511410197);
    } else {
      sub1 = new MenuNode(R.string._655832831171141029799101326511410197);
      section.addChild(sub1);
    }
    sub1.setImage("MVNsaWRlMTU=.png");

    // The last section of this category gets its image directly and adds no child. sub1 keeps
    // referencing the child of the section before it.
    section = new MenuNode(R.string._84827365787185766582328082738377);
    formulaCategory.addChild(section);
    section.setImage("MVNsaWRlMTY=.png");

    // Starting a new category does not reset sub1 or sub2. Any later retitle-or-add block still sees
    // the node that was created last.
    formulaCategory = new MenuNode(R.string.title_formula_category_1);
    categories.add(formulaCategory);
    // This section has no image. It takes the five children created below it, each with its own
    // image.
    section = new MenuNode(R.string._49463279806982658473797883327978326988808269838373797883);
    formulaCategory.addChild(section);

    // sub1 is created fresh and attached directly here, so each of these nodes belongs to the
    // section created above.
    sub1 = new MenuNode(R.string._80797689787977736576);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMDE=.png");

    // A plain new-and-addChild pair, unlike a retitle-or-add block, always creates a sibling. The
    // state of the previous sub1 plays no part in it.
    sub1 = new MenuNode(R.string._708265678473797883);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMDI=.png");

    sub1 = new MenuNode(R.string._7368697884738489);
    section.addChild(sub1);
    // This node receives two image names in a row, in this order. No reassignment falls between
    // the calls, so both go to the same node.
    sub1.setImage("MlNsaWRlMDM=.png");
    sub1.setImage("MlNsaWRlMDNfZnVsbA==.png");

    sub1 = new MenuNode(R.string._6988807978697884736584737978);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMDQ=.png");

    sub1 = new MenuNode(R.string._8279798483);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMDU=.png");

    section = new MenuNode(R.string._50463282658469327079827785766583);
    formulaCategory.addChild(section);
    // This section holds an image and has no children.
    section.setImage("MlNsaWRlMDY=.png");

    section = new MenuNode(R.string._514632737869818565767384736983);
    formulaCategory.addChild(section);
    // This section receives two image names, one after the other. section is not reassigned
    // between them, so both calls reach the same node.
    section.setImage("MlNsaWRlMDZfMQ==.png");
    section.setImage("MlNsaWRlMDZfMg==.png");

    // This section has no image. It gets three children, and the first two of them hold a further
    // level of children through sub2.
    section = new MenuNode(R.string._5246328082797182698383737978);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._65827384727769847367328082797182698383737978);
    section.addChild(sub1);

    // This is the first write to sub2, made under the sub1 just created. It has to stay ahead of
    // the first retitle-or-add block that tests sub2, or the method no longer compiles.
    sub2 = new MenuNode(R.string._1005832991111091091111103210010510210210111410111099101);
    sub1.addChild(sub2);
    sub2.setImage("MlNsaWRlMDk=.png");

    // A new sub1 is created; sub2 still points at the child of the previous sub1.
    sub1 = new MenuNode(R.string._716979776984827367328082797182698383737978);
    section.addChild(sub1);
    // sub2 holds a slide, so the block adds a new node under the new sub1.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._1135832991111091091111103211497116105111);
    } else {
      // The new node goes under sub1, which by now is this section's second child, not the child
      // that owns the earlier sub2 node.
      sub2 = new MenuNode(R.string._1135832991111091091111103211497116105111);
      sub1.addChild(sub2);
    }
    sub2.setImage("MlNsaWRlMTA=.png");

    // This third child holds its image directly and gets no sub2 child.
    sub1 = new MenuNode(R.string._83857777658473797883);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMTE=.png");

    // This section gets an image and also two children below it, so one node can carry both
    // content and children.
    section = new MenuNode(R.string._534632767971658273847277);
    formulaCategory.addChild(section);
    section.setImage("MlNsaWRlMTI=.png");

    sub1 = new MenuNode(R.string._6869677377657632767971658273847277);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMTM=.png");

    sub1 = new MenuNode(R.string._7865848582657632767971658273847277);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMTQ=.png");

    // Same steps as the section above: the image is set first, then two children each get their
    // own image.
    section = new MenuNode(R.string._544632677977807669883278857766698283);
    formulaCategory.addChild(section);
    section.setImage("MlNsaWRlMDc=.png");

    sub1 = new MenuNode(R.string._67797780766988328076657869);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMDhlbg==.png");

    sub1 = new MenuNode(R.string._698576698239833270798277857665);
    section.addChild(sub1);
    sub1.setImage("MlNsaWRlMTU=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_2);
    categories.add(formulaCategory);
    // The third category is mostly sections that hold images directly. This one and a later one
    // receive two image names each.
    section = new MenuNode(R.string._8482737179787977698482736732708578678473797883327079823265328273717284);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDFlbg==.png");
    section.setImage("M1NsaWRlMDFfMg==.png");

    section = new MenuNode(R.string._84827371797879776984827367328465667669);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDI=.png");

    section = new MenuNode(R.string._677945826584737983);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDM=.png");

    section = new MenuNode(R.string._6665837367327079827785766583);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDQ=.png");

    section = new MenuNode(R.string._7785768473807669326578717669327079827785766583);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDVfeGZ1bGw=.png");

    section = new MenuNode(R.string._807987698283327970328482737179787977698482736732708578678473797883);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDY=.png");

    section = new MenuNode(R.string._7079827785766583328773847232116611169711040120475041);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDZfMg==.png");

    section = new MenuNode(R.string._6568687384737978327079827785766583);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDc=.png");

    section = new MenuNode(R.string._838577327970328482737179787977698482736732708578678473797883);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDg=.png");

    section = new MenuNode(R.string._80827968856784327970328482737179787977698482736732708578678473797883);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMDk=.png");

    section = new MenuNode(R.string._72657670326578717669327079827785766583);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMTA=.png");
    // Both image names go to the same section, in this order.
    section.setImage("M1NsaWRlMTE=.png");

    // This section has no image. Its only content is the child attached right below it.
    section = new MenuNode(R.string._6578717669833279703265328076657869328482736578717669);
    formulaCategory.addChild(section);

    // This child gets one image. The block further down tests it after a new section has been
    // made.
    sub1 = new MenuNode(R.string._9454432946443294732971141013251329711010310810111532111102329732116114);
    section.addChild(sub1);
    sub1.setImage("M1NsaWRlMTI=.png");

    // A new section is made before the retitle-or-add block, so the block's add branch attaches
    // its node here and not under the section just above.
    section = new MenuNode(R.string._8373686983326578683265787176698332797032653280766578693284827365787176);
    formulaCategory.addChild(section);
    // Trace: sub1 still references the child that got an image under the previous section, so the
    // test fails. A new child is created under this section, and the image that follows goes to
    // it.
    if (sub1 != null && sub1.getChildren().isEmpty() && sub1.getContent().isEmpty()) {
      sub1.setTitle(R.string._76971193211110232115105110101115443299111115105110101115329711010032116);
    } else {
      sub1 = new MenuNode(R.string._76971193211110232115105110101115443299111115105110101115329711010032116);
      section.addChild(sub1);
    }
    sub1.setImage("M1NsaWRlMTJfMg==.png");

    // The last section of this category holds its image directly.
    section = new MenuNode(R.string._8269766584737978837273808332657779787132848273717978797769848273673270);
    formulaCategory.addChild(section);
    section.setImage("M1NsaWRlMTM=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_3);
    categories.add(formulaCategory);

    // No retitle-or-add block appears in this category. Every child is a fresh node, made with new
    // and attached with addChild right away.
    section = new MenuNode(R.string._49463265767169668265736732698185658473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._767378696582326981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDE=.png");

    sub1 = new MenuNode(R.string._838983846977327970328487793276737869658232698185658473797883);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDI=.png");

    sub1 = new MenuNode(R.string._818565688265847367326981856584737978);
    section.addChild(sub1);
    // This child receives two image names, in this order.
    sub1.setImage("NFNsaWRlMDNlbg==.png");
    sub1.setImage("NEdyYXBoMDM=.png");

    sub1 = new MenuNode(R.string._6785667367326981856584737978);
    section.addChild(sub1);
    // This child also receives two image names, in this order.
    sub1.setImage("NFNsaWRlMDNfZnVsbGVu.png");
    sub1.setImage("NEdyYXBoMDNi.png");

    section = new MenuNode(R.string._50463269888079786978843265786832767971658273847277);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._6988807978697884736576326981856584737978);
    section.addChild(sub1);
    // The same two-image pattern applies to this child.
    sub1.setImage("NFNsaWRlMDRlbg==.png");
    sub1.setImage("NEdyYXBoMDQ=.png");

    sub1 = new MenuNode(R.string._7679716582738472777367326981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDU=.png");

    // This section has no children. Five image names go to it in a row.
    section = new MenuNode(R.string._51463284827371797879776984827367326981856584737978);
    formulaCategory.addChild(section);
    section.setImage("NFNsaWRlMDZlbg==.png");
    section.setImage("NEdyYXBoMDZh.png");
    section.setImage("NEdyYXBoMDZi.png");
    section.setImage("NEdyYXBoMDZj.png");
    section.setImage("NEdyYXBoMDZk.png");

    section = new MenuNode(R.string._5246327378698185658473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._7673786965823273786981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDc=.png");

    sub1 = new MenuNode(R.string._8185656882658473673273786981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDhlbg==.png");

    sub1 = new MenuNode(R.string._69888079786978847365763273786981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMDk=.png");

    sub1 = new MenuNode(R.string._76797165827384727773673273786981856584737978);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMTA=.png");

    sub1 = new MenuNode(R.string._84827371797879776984827367327378698185658473797883);
    section.addChild(sub1);
    sub1.setImage("NFNsaWRlMTFlbg==.png");

    // This section has no image of its own. All of its slides sit on its eight children.
    section = new MenuNode(R.string._534632718265807232797032798472698232708578678473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._6711111011511697110116);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTAx.png");

    sub1 = new MenuNode(R.string._6598115111108117116101);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTAy.png");

    sub1 = new MenuNode(R.string._83113117971141013282111111116);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTAz.png");

    sub1 = new MenuNode(R.string._8097114979811110810599);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA0.png");

    sub1 = new MenuNode(R.string._671179810599);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA1.png");

    sub1 = new MenuNode(R.string._82101991051121141119997108);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA2.png");

    sub1 = new MenuNode(R.string._8310199);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA3.png");

    sub1 = new MenuNode(R.string._6711111510199);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA4.png");

    // This section, like the one above, carries no image; its four children each hold one.
    section = new MenuNode(R.string._544632708578678473797832848265788370798277658473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._72111114105122111110116971083283104105102116105110103);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTA5.png");

    sub1 = new MenuNode(R.string._8610111411610599971083283104105102116105110103);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTEw.png");

    sub1 = new MenuNode(R.string._8210110210810199116105111110);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTEx.png");

    sub1 = new MenuNode(R.string._8311611410111699104105110103);
    section.addChild(sub1);
    sub1.setImage("MTBTbGlkZTEy.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_4);
    categories.add(formulaCategory);
    // The fifth category uses all four depths. Most of its deepest nodes come from retitle-or-add
    // blocks that test sub2.
    section = new MenuNode(R.string._4946328076657869326578657689847367327169797769848289);
    formulaCategory.addChild(section);

    // This sub1 has no image. It serves only as the parent of the two nodes created below it.
    sub1 = new MenuNode(R.string._807973788483);
    section.addChild(sub1);

    // This assigns a fresh sub2 under the new sub1. The retitle-or-add blocks below add each new
    // node under the sub1 current at that point.
    sub2 = new MenuNode(R.string._453268105115116971109910132981011161191011011103211611911132112111105110);
    sub1.addChild(sub2);
    sub2.setImage("NVNsaWRlMDE=.png");

    // sub2 was given a slide two lines above, so a sibling is added rather than renaming it.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532681051151169711099101329810111611910110111032112111105110116326532);
    } else {
      // This branch creates the second child of the same sub1, because sub1 has not been
      // reassigned since the first one.
      sub2 = new MenuNode(R.string._4532681051151169711099101329810111611910110111032112111105110116326532);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDFfMg==.png");

    // Its title reference equals that of the first section in the first category. Equal ids give
    // equal titles, but the two are separate nodes in separate places.
    sub1 = new MenuNode(R.string._8482736578717669);
    section.addChild(sub1);

    // sub2 holds a slide, so this block adds its node under the sub1 created just above.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453265114101973211110232116114105971101031081013211910511610432118101114);
    } else {
      sub2 = new MenuNode(R.string._453265114101973211110232116114105971101031081013211910511610432118101114);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDI=.png");

    // No new sub1 comes between this block and the one above. The node from that block now has an
    // image, so this block adds a second child to the same sub1.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45326511410197321111023297321161141059711010310810132119105116104329732);
    } else {
      sub2 = new MenuNode(R.string._45326511410197321111023297321161141059711010310810132119105116104329732);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDJfMg==.png");

    // Each new sub1 in this category collects its children through the else branches below, which
    // run because every earlier sub2 already holds a slide.
    sub1 = new MenuNode(R.string._69818565847379783279703276737869);
    section.addChild(sub1);

    // Trace for this sub1: each of the three blocks below finds the previous sub2 node holding an
    // image. The sub1 ends with three children, each given the image set right after its block.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45327411110511010511010332116119111321121111051101161153265443266);
    } else {
      sub2 = new MenuNode(R.string._45327411110511010511010332116119111321121111051101161153265443266);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDM=.png");

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453280971151151051101033211211110511011632653297110100321129711497108108);
    } else {
      sub2 = new MenuNode(R.string._453280971151151051101033211211110511011632653297110100321129711497108108);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDNfMg==.png");

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45328097115115105110103321121111051101163265329711010032112101114112101);
    } else {
      sub2 = new MenuNode(R.string._45328097115115105110103321121111051101163265329711010032112101114112101);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDNfMw==.png");

    // This new sub1 takes two children by the same steps as the one above.
    sub1 = new MenuNode(R.string._698185658473797832797032677382677669);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532671051149910810132119105116104321149710010511711532114329711010032);
    } else {
      sub2 = new MenuNode(R.string._4532671051149910810132119105116104321149710010511711532114329711010032);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDQ=.png");

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45326710511499108101321191051161043299101110116101114329711632111114105);
    } else {
      sub2 = new MenuNode(R.string._45326710511499108101321191051161043299101110116101114329711632111114105);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDRfMg==.png");

    sub1 = new MenuNode(R.string._69767673808369);
    section.addChild(sub1);

    // sub2 holds a slide, so a sibling is added here too.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._7044327049583270111991171153211211110511011611532401021119910541);
    } else {
      sub2 = new MenuNode(R.string._7044327049583270111991171153211211110511011611532401021119910541);
      sub1.addChild(sub2);
    }
    // The new child gets two image names, in this order.
    sub2.setImage("NVNsaWRlMDVfMQ==.png");
    sub2.setImage("NVNsaWRlMDVlbg==.png");

    // This sub1 gets images directly and has no children. The next block tests sub2, not sub1, so
    // this node plays no part in it.
    sub1 = new MenuNode(R.string._728980698266797665);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMDZfMQ==.png");
    sub1.setImage("NVNsaWRlMDZlbg==.png");

    // This sub1 has no image. The block below gives it one child, since sub2 still references the
    // node that got two images above.
    sub1 = new MenuNode(R.string._8065826566797665);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._657061112583280971149710910111610111432111102328097114979811110897);
    } else {
      sub2 = new MenuNode(R.string._657061112583280971149710910111610111432111102328097114979811110897);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMDdfMQ==.png");
    sub2.setImage("NVNsaWRlMDdlbg==.png");

    // A new section begins. Its first sub1 is made before any sub2 block, so the next block's add
    // branch has the right parent.
    section = new MenuNode(R.string._5046328379767368326578657689847367327169797769848289);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._76737869);
    section.addChild(sub1);

    // The new section and sub1 do not change sub2 by themselves; the next block adds its node under
    // this sub1.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453268105115116971109910132981011161191011011103211611911132112111105110);
    } else {
      // Its title reference is the same as the one used for this category's first sub2 node, so
      // two nodes in different places share a title.
      sub2 = new MenuNode(R.string._453268105115116971109910132981011161191011011103211611911132112111105110);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTA=.png");

    // Second child of the same sub1, by the same rule as the block above.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453268105114101991161051111103267111115105110101115321111023276105110101);
    } else {
      sub2 = new MenuNode(R.string._453268105114101991161051111103267111115105110101115321111023276105110101);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTE=.png");

    // This sub1 gets two children from the two blocks below, each followed by its own image.
    sub1 = new MenuNode(R.string._6981856584737978327970327673786932747973787378713284877932807973788483);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45327311032115116971101009711410032102111114109);
    } else {
      sub2 = new MenuNode(R.string._45327311032115116971101009711410032102111114109);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTI=.png");

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532731103211297114971091011161141059932102111114109);
    } else {
      sub2 = new MenuNode(R.string._4532731103211297114971091011161141059932102111114109);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTM=.png");

    // This sub1 ends with five children, even though eight title references appear below. Two of
    // the nodes are renamed before they receive an image.
    sub1 = new MenuNode(R.string._8076657869);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532711011101011149710832101113117971161051111103211110232973211210897);
    } else {
      sub2 = new MenuNode(R.string._4532711011101011149710832101113117971161051111103211110232973211210897);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTU=.png");

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453269113117971161051111103211110232112108971101013211297115115105110103);
    } else {
      sub2 = new MenuNode(R.string._453269113117971161051111103211110232112108971101013211297115115105110103);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTY=.png");

    // No setImage call follows this block, so the node it adds holds no slide yet and the next block
    // renames it before it is ever paired with an image.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._453269113117971161051111103211110232112108971101013210511032105110116101);
    } else {
      sub2 = new MenuNode(R.string._453269113117971161051111103211110232112108971101013210511032105110116101);
      sub1.addChild(sub2);
    }

    // Trace: the node added just above has had no image or child set, so this block's retitle
    // branch runs. The third child of this sub1 ends with this block's title and the image that
    // follows, and it keeps its parent.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._974498449932971141013211610410132105110116101114991011121163211111032116);
    } else {
      sub2 = new MenuNode(R.string._974498449932971141013211610410132105110116101114991011121163211111032116);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTc=.png");

    // This block and the next repeat the pair above. This one adds a fourth child without an
    // image, and the next renames that child before its image is set.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532781111141099710832701111141093210211111432691131179711610511111032);
    } else {
      sub2 = new MenuNode(R.string._4532781111141099710832701111141093210211111432691131179711610511111032);
      sub1.addChild(sub2);
    }

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._1125832112101114112101110100105991171089711432100105115116971109910132);
    } else {
      sub2 = new MenuNode(R.string._1125832112101114112101110100105991171089711432100105115116971109910132);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTg=.png");

    // The image set just above makes the test fail again, so a fifth child is added here and
    // receives the following image.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._4532681051151169711099101321021141111093211211110511011632773211611132);
    } else {
      sub2 = new MenuNode(R.string._4532681051151169711099101321021141111093211211110511011632773211611132);
      sub1.addChild(sub2);
    }
    sub2.setImage("NVNsaWRlMTk=.png");

    // The remaining children of this section take their images directly and need no sub2.
    sub1 = new MenuNode(R.string._6981856584737978327970328380726982693267697884698232658432773265786832);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjA=.png");

    sub1 = new MenuNode(R.string._6981856584737978327970326976767380837973683287738472326769788469823277);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjE=.png");

    sub1 = new MenuNode(R.string._69767673808473673267897673786869823287738472326588738332658332122326588);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjI=.png");

    sub1 = new MenuNode(R.string._6976767380847367326779786932877384723265887383326583321223265887383);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjM=.png");

    sub1 = new MenuNode(R.string._728980698266797679736832797032797869328372696984);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjQ=.png");

    sub1 = new MenuNode(R.string._72898069826679767973683279703284877932837269698483);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjU=.png");

    sub1 = new MenuNode(R.string._69767673808473673280658265667976797368);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjY=.png");

    sub1 = new MenuNode(R.string._728980698266797673673280658265667976797368);
    section.addChild(sub1);
    sub1.setImage("NVNsaWRlMjc=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_5);
    categories.add(formulaCategory);
    // The sixth category has two sections with images and one section with a single child. No
    // retitle-or-add block appears in it.
    section = new MenuNode(R.string._7673777384);
    formulaCategory.addChild(section);
    section.setImage("NlNsaWRlMDE=.png");
    section.setImage("NlNsaWRlMDFfMg==.png");

    section = new MenuNode(R.string._68698273866584738669);
    formulaCategory.addChild(section);

    // This child receives two image names, in this order.
    sub1 = new MenuNode(R.string._6758329911111011511697110116593211744321184432119583210211711099116105);
    section.addChild(sub1);
    sub1.setImage("NlNsaWRlMDI=.png");
    sub1.setImage("NlNsaWRlMDM=.png");

    section = new MenuNode(R.string._687370706982697884736584737978);
    formulaCategory.addChild(section);
    section.setImage("NlNsaWRlMDQ=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_6);
    categories.add(formulaCategory);
    // This section has no image. It has five children, each with one image.
    section = new MenuNode(R.string._4946327378686970737873846932737884697182657683);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._6758329711498105116114971141213299111110115116971101164432107583299111);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMDE=.png");

    sub1 = new MenuNode(R.string._737884697182657683326689328065828473657632708265678473797883);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMDI=.png");

    sub1 = new MenuNode(R.string._73788469718265768332737886797686737871328279798483);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMDM=.png");

    sub1 = new MenuNode(R.string._7378846971826576833273788679768673787132848273717978797769848273673270);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMDQ=.png");

    sub1 = new MenuNode(R.string._848265788370798277658473797883);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMDU=.png");

    // This section gets an image and then a child that in turn has two children.
    section = new MenuNode(R.string._504632686970737873846932737884697182657683);
    formulaCategory.addChild(section);
    section.setImage("N1NsaWRlMDY=.png");

    sub1 = new MenuNode(R.string._658080767367658473797883);
    section.addChild(sub1);
    // A fresh sub2 is created under the new sub1, so the retitle-or-add block that follows acts on
    // this node and not on the one from the earlier categories.
    sub2 = new MenuNode(R.string._453283117114102979910132971141019732991141019711610110032981213212161102);
    sub1.addChild(sub2);
    sub2.setImage("N1NsaWRlMDc=.png");

    // The fresh sub2 node above has an image, so this block adds a second child under the same
    // sub1.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._45328611110811710910132111102329732115111108105100329911410197116101100);
    } else {
      sub2 = new MenuNode(R.string._45328611110811710910132111102329732115111108105100329911410197116101100);
      sub1.addChild(sub2);
    }
    sub2.setImage("N1NsaWRlMDg=.png");

    section = new MenuNode(R.string._51463283806967736576327378686970737873846932737884697182657683);
    formulaCategory.addChild(section);

    // This child receives five image names in a row. sub1 is not reassigned between the calls, so
    // all five land on this one node.
    sub1 = new MenuNode(R.string._73110116101103114971081153210511011811110811810511010332971204398);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMTI=.png");
    sub1.setImage("N1NsaWRlMTM=.png");
    sub1.setImage("N1NsaWRlMTQ=.png");
    sub1.setImage("N1NsaWRlMTU=.png");
    sub1.setImage("N1NsaWRlMTY=.png");

    // This child gets four image names; the children after it mostly get two.
    sub1 = new MenuNode(R.string._731101161011031149710811532105110118111108118105110103329712043983297110);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMTc=.png");
    sub1.setImage("N1NsaWRlMTg=.png");
    sub1.setImage("N1NsaWRlMTk=.png");
    sub1.setImage("N1NsaWRlMjA=.png");

    sub1 = new MenuNode(R.string._731101161011031149710811532105110118111108118105110103321201784397178);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMjI=.png");
    sub1.setImage("N1NsaWRlMjM=.png");

    sub1 = new MenuNode(R.string._73110116101103114971081153210511011811110811810511010332120178459717844);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMjU=.png");
    sub1.setImage("N1NsaWRlMjY=.png");

    // This sibling has the same title reference as the one above. new always creates a separate
    // node, so the section shows two children with equal titles and different images.
    sub1 = new MenuNode(R.string._73110116101103114971081153210511011811110811810511010332120178459717844);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMjc=.png");
    sub1.setImage("N1NsaWRlMjg=.png");

    sub1 = new MenuNode(R.string._73110116101103114971081153210511011811110811810511010332971201784398120);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMzA=.png");
    sub1.setImage("N1NsaWRlMzE=.png");

    sub1 = new MenuNode(R.string._73110116101103114971081153210511011811110811810511010332120831943978319);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMzI=.png");
    sub1.setImage("N1NsaWRlMzM=.png");
    // Three image names go to this child instead of two.
    sub1.setImage("N1NsaWRlMzQ=.png");

    sub1 = new MenuNode(R.string._731101161011031149710811532105110118111108118105110103321151051104097120);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMzU=.png");
    sub1.setImage("N1NsaWRlMzY=.png");

    sub1 = new MenuNode(R.string._7311011610110311497108115321051101181111081181051101033210194409712041);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlMzg=.png");
    sub1.setImage("N1NsaWRlMzk=.png");

    sub1 = new MenuNode(R.string._731101161011031149710811532105110118111108118105110103321081104012041);
    section.addChild(sub1);
    sub1.setImage("N1NsaWRlNDA=.png");
    sub1.setImage("N1NsaWRlNDE=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_7);
    categories.add(formulaCategory);
    // The eighth category has seven sections, each holding images directly and none with children.
    section = new MenuNode(R.string._848265788380798369327970326532776584827388);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDE=.png");

    section = new MenuNode(R.string._6568687384737978326578683283856684826567847379783279703277658482736769);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDI=.png");

    section = new MenuNode(R.string._7785768473807673676584737978327970327765848273676983);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDM=.png");
    // This section and the next two each receive two image names, in this order.
    section.setImage("OFNsaWRlMDNfZnVsbA==.png");

    section = new MenuNode(R.string._686984698277737865788432797032776584827388);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDQ=.png");
    section.setImage("OFNsaWRlMDRfZnVsbA==.png");

    section = new MenuNode(R.string._7378866982836932797032776584827388);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDU=.png");
    section.setImage("OFNsaWRlMDVfZnVsbA==.png");

    section = new MenuNode(R.string._6981856584737978327378327765848273883270798277);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDY=.png");

    section = new MenuNode(R.string._808279806982847369833279703277658482738832676576678576658473797883);
    formulaCategory.addChild(section);
    section.setImage("OFNsaWRlMDc=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_8);
    categories.add(formulaCategory);
    // This section has no image. Each of its eight children takes one image.
    section = new MenuNode(R.string._49463283698483);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._836984);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTAx.png");

    sub1 = new MenuNode(R.string._838566836984);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTAy.png");

    sub1 = new MenuNode(R.string._737884698283696784737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTAz.png");

    sub1 = new MenuNode(R.string._8578737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA0.png");

    sub1 = new MenuNode(R.string._8269766584738669326779778076697769788432797032653273783266);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA1.png");

    sub1 = new MenuNode(R.string._65668379768584693267797780766977697884);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA2.png");

    sub1 = new MenuNode(R.string._8389777769848273673268737070698269786769);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA3.png");

    sub1 = new MenuNode(R.string._798069826584737978833279783283698483);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA4.png");

    section = new MenuNode(R.string._5046326779776673786584737978833265786832806982778584658473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._677977667378658473797883);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTA5.png");

    sub1 = new MenuNode(R.string._806982778584658473797883);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTEw.png");

    // This sub1 has no image. Its only child is the sub2 node made below it.
    sub1 = new MenuNode(R.string._5146328082796665667376738489);
    section.addChild(sub1);

    // sub2 is reassigned here. The later retitle-or-add blocks in this category add their nodes
    // under the sub1 current at each block.
    sub2 = new MenuNode(R.string._40494132731023265329711010032663297114101321091171161179710810812132101);
    sub1.addChild(sub2);
    sub2.setImage("MTFTbGlkZTEx.png");

    // A new section begins. sub2 keeps referencing the node just created with an image, which the
    // block further down tests.
    section = new MenuNode(R.string._52463283846584738384736783);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._77696578);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTEy.png");

    sub1 = new MenuNode(R.string._776968736578);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTEz.png");

    sub1 = new MenuNode(R.string._77796869);
    section.addChild(sub1);

    // sub1 here is a new section child with no children. sub2 holds a slide, so the new node and its
    // image go under this sub1.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._78117109101114105999710832118971081171013211610497116321119999117114115);
    } else {
      sub2 = new MenuNode(R.string._78117109101114105999710832118971081171013211610497116321119999117114115);
      sub1.addChild(sub2);
    }
    sub2.setImage("MTFTbGlkZTE0.png");

    // The children from here to the next block take images directly, so sub2 is left untouched
    // until then.
    sub1 = new MenuNode(R.string._69886577807669);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTE1.png");

    sub1 = new MenuNode(R.string._7169797769848273673277696578);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTE2.png");

    sub1 = new MenuNode(R.string._72658277797873673277696578);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTE3.png");

    sub1 = new MenuNode(R.string._8665827365786769);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTE4.png");

    sub1 = new MenuNode(R.string._838465786865826832686986736584737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTE5.png");

    sub1 = new MenuNode(R.string._82797984327769657832838185658269);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTIx.png");

    // This sub1 has no image. The next block gives it its only child.
    sub1 = new MenuNode(R.string._7879827765763268738384827366858473797832407165858383736578326873838482);
    section.addChild(sub1);

    // Trace: sub2 still references the node made under an earlier sub1 and given an image, so the
    // test fails. The new child goes under the sub1 just above.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._10258321001011101151051161213210211711099116105111110443270583268105115);
    } else {
      sub2 = new MenuNode(R.string._10258321001011101151051161213210211711099116105111110443270583268105115);
      sub1.addChild(sub2);
    }
    sub2.setImage("MTFTbGlkZTIy.png");

    sub1 = new MenuNode(R.string._698880797869788473657632687383848273668584737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTIz.png");

    sub1 = new MenuNode(R.string._8079738383797832687383848273668584737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTI0.png");

    sub1 = new MenuNode(R.string._8578737079827732687383848273668584737978);
    section.addChild(sub1);
    sub1.setImage("MTFTbGlkZTI1.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_9);
    categories.add(formulaCategory);
    // The tenth category's first section mixes children that hold images directly with children
    // that hold one sub2 child each.
    section = new MenuNode(R.string._4946327079858273698232836982736983326578683284826578837079827783);
    formulaCategory.addChild(section);

    // No image here. This sub1 is the parent of the fresh sub2 node below.
    sub1 = new MenuNode(R.string._826965763270798277327970327079858273698232836982736983);
    section.addChild(sub1);

    // sub2 is created fresh under this category's first sub1. Every later retitle-or-add block in
    // this category adds its node under the sub1 current at that point.
    sub2 = new MenuNode(R.string._102401204158321121011141051111001059932102117110991161051111104432112101);
    sub1.addChild(sub2);
    sub2.setImage("MTJTbGlkZTAx.png");

    sub1 = new MenuNode(R.string._677977807669883270798277);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTAy.png");

    sub1 = new MenuNode(R.string._80658283698665768217833284726979826977);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTAz.png");

    // Another sub1 without an image. The block below gives it one child.
    sub1 = new MenuNode(R.string._7079858273698232848265788370798277);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._102401204158321021171109911610511111032111102321204432704011541583270111);
    } else {
      sub2 = new MenuNode(R.string._102401204158321021171109911610511111032111102321204432704011541583270111);
      sub1.addChild(sub2);
    }
    sub2.setImage("MTJTbGlkZTA0.png");

    sub1 = new MenuNode(R.string._6779788679768584737978);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTA1.png");

    // Same pattern: this sub1 takes its single child from the block below.
    sub1 = new MenuNode(R.string._6779828269766584737978);
    section.addChild(sub1);

    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._102425832991111091121081011203299111110106117103971161013211110232102);
    } else {
      sub2 = new MenuNode(R.string._102425832991111091121081011203299111110106117103971161013211110232102);
      sub1.addChild(sub2);
    }
    sub2.setImage("MTJTbGlkZTA2.png");

    sub1 = new MenuNode(R.string._707985827369823283897777698482893282697665847379788372738083);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTA3.png");

    sub1 = new MenuNode(R.string._7079858273698232848265788370798277328065738283);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTA4.png");
    // Both image names go to this child, in this order.
    sub1.setImage("MTJTbGlkZTA5.png");

    // The title reference equals that of the sibling just above. new makes a second node rather
    // than reusing the first, and each node gets its own two images.
    sub1 = new MenuNode(R.string._7079858273698232848265788370798277328065738283);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTA5XzE=.png");
    sub1.setImage("MTJTbGlkZTA5XzI=.png");

    // Second section of this category. Most of its children take images directly, and one gets a
    // child through sub2.
    section = new MenuNode(R.string._504632766580766567693284826578837079827783);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._68697073787384737978);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTEw.png");

    // This title reference is also used in the first section of this category. The two nodes are
    // separate and hold different images.
    sub1 = new MenuNode(R.string._6779788679768584737978);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTEx.png");

    // This sub1 stays without an image. Its child comes from the block below.
    sub1 = new MenuNode(R.string._73788669828369);
    section.addChild(sub1);

    // sub2 holds a slide, so a new node is added under the INVERSE-style sub1 added just above.
    if (sub2 != null && sub2.getChildren().isEmpty() && sub2.getContent().isEmpty()) {
      sub2.setTitle(R.string._9758329911111011511697110116);
    } else {
      sub2 = new MenuNode(R.string._9758329911111011511697110116);
      sub1.addChild(sub2);
    }
    sub2.setImage("MTJTbGlkZTEy.png");

    sub1 = new MenuNode(R.string._68698273866584738669);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTEz.png");

    sub1 = new MenuNode(R.string._838566838473848584737978324070826981856978678932837273708473787141);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTE0.png");

    sub1 = new MenuNode(R.string._848265788376658473797832408473776932837273708473787141);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTE1.png");

    // This child receives two image names, in this order.
    sub1 = new MenuNode(R.string._7665807665676932848265788370798277328065738283);
    section.addChild(sub1);
    sub1.setImage("MTJTbGlkZTE2.png");
    sub1.setImage("MTJTbGlkZTE3.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_10);
    categories.add(formulaCategory);
    // The eleventh category has twelve sections, each holding images and none with children.
    section = new MenuNode(R.string._766978718472);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDE=.png");
    // Both image names go to this section, in this order; three more sections below also get two.
    section.setImage("OVNsaWRlMDJlbg==.png");

    section = new MenuNode(R.string._65826965);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDM=.png");
    section.setImage("OVNsaWRlMDRlbg==.png");

    section = new MenuNode(R.string._867976857769);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDU=.png");

    section = new MenuNode(R.string._77658383);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDZlbg==.png");

    section = new MenuNode(R.string._84737769);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDdlbg==.png");

    section = new MenuNode(R.string._8380696968);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMDg=.png");
    section.setImage("OVNsaWRlMDllbg==.png");

    section = new MenuNode(R.string._8469778069826584858269);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTBfeGZ1bGw=.png");

    section = new MenuNode(R.string._68697883738489);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTE=.png");

    section = new MenuNode(R.string._7079826769);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTI=.png");

    section = new MenuNode(R.string._697869827189);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTM=.png");

    section = new MenuNode(R.string._8079876982);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTQ=.png");

    section = new MenuNode(R.string._8082698383858269);
    formulaCategory.addChild(section);
    section.setImage("OVNsaWRlMTU=.png");

    formulaCategory = new MenuNode(R.string.title_formula_category_11);
    categories.add(formulaCategory);
    // The twelfth category has eight sections, none with an image of its own. All of their
    // children but one take two image names each.
    section = new MenuNode(R.string._4946326568687384737978);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._884389);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazAxX2Z1bGw=.png");
    sub1.setImage("MTNUcmljazAyX2Z1bGw=.png");

    sub1 = new MenuNode(R.string._8843895932896132574912649485744324957491265048574432505749126514857);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazAz.png");
    sub1.setImage("MTNUcmljazA0.png");

    section = new MenuNode(R.string._5046328385668482656784737978);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._884589);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazA1X2Z1bGw=.png");
    sub1.setImage("MTNUcmljazA2X2Z1bGw=.png");

    sub1 = new MenuNode(R.string._89458859328932613249484844324948484844324948484848);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazA3.png");
    sub1.setImage("MTNUcmljazA4.png");

    sub1 = new MenuNode(R.string._884589593289326132574912649485744324957491265048574432505749126514857);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazA5.png");
    sub1.setImage("MTNUcmljazEw.png");

    section = new MenuNode(R.string._5146327785768473807673676584737978);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._88424949);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazEx.png");
    sub1.setImage("MTNUcmljazEy.png");

    sub1 = new MenuNode(R.string._884253);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazEzX2Z1bGw=.png");
    sub1.setImage("MTNUcmljazE0X2Z1bGw=.png");

    sub1 = new MenuNode(R.string._8842895932896157443257574432575757464646);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazE1.png");
    sub1.setImage("MTNUcmljazE2.png");

    sub1 = new MenuNode(R.string._88428959328861504432524432564432495444325150);
    section.addChild(sub1);
    // This is the only child in this category that receives a single image name.
    sub1.setImage("MTNUcmljazE3X2Z1bGw=.png");

    sub1 = new MenuNode(R.string._88428959328844328932613249481264957);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazE4.png");
    sub1.setImage("MTNUcmljazE5.png");

    sub1 = new MenuNode(R.string._656642656759326532613249126574432664367614948);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazIw.png");
    sub1.setImage("MTNUcmljazIx.png");

    sub1 = new MenuNode(R.string._6549426649);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazIy.png");
    sub1.setImage("MTNUcmljazIz.png");

    sub1 = new MenuNode(R.string._88424953);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazI0.png");
    sub1.setImage("MTNUcmljazI1.png");

    section = new MenuNode(R.string._5246326873867383737978);
    formulaCategory.addChild(section);

    // This section's only child takes two image names.
    sub1 = new MenuNode(R.string._884753);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazI2.png");
    sub1.setImage("MTNUcmljazI3.png");

    section = new MenuNode(R.string._5346328381856582737871);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._8853178593288326132494432504432514646464948484432494849464646);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazI4.png");
    sub1.setImage("MTNUcmljazI5.png");

    sub1 = new MenuNode(R.string._53651785932653261324812657);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazMw.png");
    sub1.setImage("MTNUcmljazMx.png");

    sub1 = new MenuNode(R.string._52651785932653261324812657);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazMy.png");
    sub1.setImage("MTNUcmljazMz.png");

    sub1 = new MenuNode(R.string._57651785932653261324812657);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazM0.png");
    sub1.setImage("MTNUcmljazM0Yg==.png");

    sub1 = new MenuNode(R.string._4948651785932653261324812657);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazM1.png");
    sub1.setImage("MTNUcmljazM2.png");

    sub1 = new MenuNode(R.string._8849178593288326132494432504432514646464948484432494849464646);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazM3.png");
    sub1.setImage("MTNUcmljazM4.png");

    sub1 = new MenuNode(R.string._881785932408845494117832613289);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazM5X2Z1bGw=.png");
    sub1.setImage("MTNUcmljazQwX2Z1bGw=.png");

    section = new MenuNode(R.string._5446326988807978697884736584737978);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._5094885932883261321264948325832564457464646444950);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazQxX2Z1bGw=.png");
    sub1.setImage("MTNUcmljazQyX2Z1bGw=.png");

    section = new MenuNode(R.string._5546328279798483);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._88944049475041);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazQzX2Z1bGw=.png");
    sub1.setImage("MTNUcmljazQ0X2Z1bGw=.png");

    section = new MenuNode(R.string._56463283857777658473797883);
    formulaCategory.addChild(section);

    sub1 = new MenuNode(R.string._8311710940884944885044464646884948415932885061884943494432885161885043);
    section.addChild(sub1);
    sub1.setImage("MTNUcmljazQ1.png");
    sub1.setImage("MTNUcmljazQ2.png");

    // The last category has six sections, each with images and no children. No retitle-or-add
    // block appears in it.
    formulaCategory = new MenuNode(R.string.title_formula_category_12);
    categories.add(formulaCategory);

    // The first three sections share one title reference, and the next two share another. Each new
    // call makes its own node, so the list shows repeated titles with different images.
    section = new MenuNode(R.string._6811132121111117321071101111193211610410511563);
    formulaCategory.addChild(section);
    section.setImage("RnVuMDE=.png");
    section.setImage("RnVuMDI=.png");

    section = new MenuNode(R.string._6811132121111117321071101111193211610410511563);
    formulaCategory.addChild(section);
    section.setImage("RnVuMDM=.png");
    section.setImage("RnVuMTE=.png");

    section = new MenuNode(R.string._6811132121111117321071101111193211610410511563);
    formulaCategory.addChild(section);
    section.setImage("RnVuMTI=.png");

    section = new MenuNode(R.string._87104971163210511532115112101991059710832979811111711632116104101115101);
    formulaCategory.addChild(section);
    section.setImage("RnVuMjE=.png");
    section.setImage("RnVuMjI=.png");

    section = new MenuNode(R.string._87104971163210511532115112101991059710832979811111711632116104101115101);
    formulaCategory.addChild(section);
    section.setImage("RnVuMjM=.png");

    // This last section holds one image. After it, categories is returned with no further changes.
    section = new MenuNode(R.string._679711032121111117321021051101003211610410132105110116101114101115116105);
    formulaCategory.addChild(section);
    section.setImage("RnVuMzE=.png");

    // The list holds every category in the order it was added. A node renamed before it got a slide
    // appears only once, with its last title.
    return categories;
  }
}
