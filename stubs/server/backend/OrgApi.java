/*
 * Stand-in for the app's backend: the organisation and region lists (enterprises, departments,
 * positions and their second-level positions, provinces/cities/areas) the register and profile
 * screens pick from.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public class OrgApi implements BackendServer.Group {

    @Override
    public void register(BackendServer server) {
        server.open("/api/getenterprise", r -> Api.info(Api.idNames(r.store.enterprises)));
        server.open("/api/department", r -> {
            int enterpriseId = r.number("enterprise_id", -1);
            List<Store.Department> list = new ArrayList<>();
            for (Store.Department d : r.store.departments) {
                if (d.enterprise_id == enterpriseId) {
                    list.add(d);
                }
            }
            return Api.info(Api.idNames(list));
        });
        // first-level positions of a department
        server.open("/api/position", r -> Api.info(Api.idNames(positions(r.store, r.number("department_id", -1), 0))));
        // second-level positions of a position (any department)
        server.open("/api/getpos", r -> Api.info(Api.idNames(positions(r.store, -1, r.number("id", -1)))));
        // city_id "1" = the provinces, else the children of the region picked before
        server.bearer("/api/getcity", r -> {
            int parent = r.number("city_id", -1);
            List<Store.City> list = new ArrayList<>();
            for (Store.City c : r.store.cities) {
                if (c.parent_id == parent) {
                    list.add(c);
                }
            }
            return Api.info(Api.idNames(list));
        });
    }

    /** Positions with this parent (0 = first level), of this department unless departmentId is -1. */
    static List<Store.Position> positions(Store s, int departmentId, int parentId) {
        List<Store.Position> list = new ArrayList<>();
        for (Store.Position p : s.positions) {
            if (p.parent_id == parentId && (departmentId == -1 || p.department_id == departmentId)) {
                list.add(p);
            }
        }
        return list;
    }
}
