/*
 * Models a group of work requests plus, where set, the continuations it depends on, and keeps the
 * requests' ids for dependency checks. hasCycle walks the parent graph depth-first, with
 * collectParentIds supplying each node's direct parent ids and one visited set shared across the
 * walk.
 */
package app.work;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WorkContinuationImpl extends app.workapi.ContinuationBase {
    public static final String TAG = app.workapi.Logger.tag("WorkContinuationImpl");
    public final ArrayList allIds;

    public final ArrayList ids;
    public final String name;
    public final WorkManagerImpl manager;
    public final List<WorkContinuationImpl> parents;
    public final int policy;
    public final List<? extends app.workapi.WorkRequest> requests;
    public boolean enqueued;
    public Operation state;

    public WorkContinuationImpl(@NonNull WorkManagerImpl manager, @NonNull List<? extends app.workapi.WorkRequest> requests) {
        this.manager = manager;
        this.name = null;
        this.policy = 2;
        this.requests = requests;
        this.parents = null;

        // Both ids and allIds receive every request id in list order; this constructor leaves name
        // and parents null.
        this.ids = new ArrayList(requests.size());
        this.allIds = new ArrayList();

        for (int i = 0; i < requests.size(); ++i) {
            String id = requests.get(i).getId();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    // Verifica se há ciclo entre as dependências (ids já visitados aparecendo entre os ids dos pais)
    public static boolean hasCycle(@NonNull WorkContinuationImpl start, @NonNull Set<String> visited) {
        // Adds this node's ids before checking, then removes them at the end so sibling branches
        // do not see them. Example: A with id a has parent B with id b, and B has no parents.
        // Visited becomes {a} and parent ids {b}, so there is no match; the walk recurses into B,
        // visited becomes {a,b}, B has no parents, the walk backs out and returns false.
        visited.addAll(start.ids);
        Set<String> parentIds = collectParentIds(start);

        for (String id : visited) {
            if (parentIds.contains(id)) return true;
        }

        List<WorkContinuationImpl> parents = start.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                if (hasCycle(parent, visited)) return true;
            }
        }

        visited.removeAll(start.ids);
        return false;
    }

    @NonNull
    public static Set<String> collectParentIds(@NonNull WorkContinuationImpl start) {
        // Gathers only the direct parents' ids, not those of further ancestors, and returns an
        // empty set when parents is null or empty.
        Set<String> ids = new HashSet<>();
        List<WorkContinuationImpl> parents = start.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                ids.addAll(parent.ids);
            }
        }
        return ids;
    }
}
