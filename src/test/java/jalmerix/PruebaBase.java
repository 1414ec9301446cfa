package jalmerix;

import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.dao.PacientesDao;
import jalmerix.dao.ProfesionalesDao;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;

/**
 * Base de las pruebas: base de datos vacía (MariaDB) y sesión de un perfil de Dravatro
 */
public abstract class PruebaBase {

    @Before
    public void limpiaBaseDatos() throws Exception {
        try (Connection lc = UtilidadDAO.getConexion(); Statement ls = lc.createStatement()) {
            for (String lsTabla : new String[]{"cuestionario_paciente", "tecnica_paciente", "visita_paciente", "cita",
                                               "tecnica", "paciente", "profesional", "log_seguimiento"}) {
                ls.executeUpdate("DELETE FROM " + lsTabla);
            }
        }
        sesion("Administrador", "admin");
        ControlAplicacion.setUsariosGrupo(null);
        ControlAplicacion.setPaciente(null);
    }

    protected static void sesion(String asPerfil, String asUsuario) {
        ControlAplicacion.setPerfil(asPerfil);
        ControlAplicacion.setUsuario(asUsuario);
    }

    protected static Paciente paciente(String asNombre, String asApellido1, String asLogin) throws Exception {
        Paciente lp = new Paciente(asNombre, asApellido1, null);
        lp.setLoginDravatro(asLogin);
        lp.setActivo(true);
        try (Connection lc = UtilidadDAO.getConexion()) {
            lp.setNRegPaciente(new PacientesDao(lc).insertarPaciente(lp));
        }
        return lp;
    }

    protected static Profesional profesional(String asNombre, String asApellido1, String asLogin) throws Exception {
        Profesional lp = new Profesional();
        lp.setNombre(asNombre);
        lp.setApellido1(asApellido1);
        lp.setLoginDravatro(asLogin);
        lp.setActivo(true);
        try (Connection lc = UtilidadDAO.getConexion()) {
            lp.setNRegProfesional(new ProfesionalesDao(lc).insertarProfesional(lp));
        }
        return lp;
    }

    protected static <T> T espera(Future<T> af) throws Exception {
        return af.get(30, TimeUnit.SECONDS);
    }
}
