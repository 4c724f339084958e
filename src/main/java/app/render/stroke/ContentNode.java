/*
 * Content element that is given the contents before and after it, and that reports a name.
 */
package app.render.stroke;

import java.util.List;

public interface ContentNode {
    void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter);

    String getName();
}
