package jalmerix.ws;

import jalmerix.paneles.utilidades.MensajeDialog;

import ws.dravatro.DameDatosCuestionarioResponse;
import ws.dravatro.Guillermo;
import ws.dravatro.GuillermoSoap;
import ws.dravatro.ObtenerpersonasGrupoResponse;
import ws.dravatro.TablaCuestionariosResponse;

/**
 * Wrapper para acceder con seguridad a un servicio web
 *
 */
public class WsGuillermo {

	public static DameDatosCuestionarioResponse.DameDatosCuestionarioResult dameDatosCuestionario (
			final String usuario, final String cuestionario) {
		DameDatosCuestionarioResponse.DameDatosCuestionarioResult retorno = null;
		try {
			Guillermo objetoService_0 = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			 retorno = objeto_0.dameDatosCuestionario(usuario,
					cuestionario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}

		return retorno;
	}

	public static boolean estaRegistrado(String usuario, String contraseña) {
		boolean registrado = false;
		Guillermo objetoService_0 = null;

		try {
			objetoService_0 = new Guillermo();
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12();
			registrado = objeto_0.estaRegistrado(usuario, contraseña);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}

		return registrado;
	}

	/**
	 * obtenerPerfil de un usuario
	 * 
	 * @param usuario
	 * @return
	 */
	public static String obtenerPerfil(String usuario) {
		
		String resultado=null;

		Guillermo objetoService_0 = null;

		try {
			objetoService_0 = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			resultado = objeto_0.obtenerPerfil(usuario);

		} catch (Exception e) {

			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}

		return resultado;
	}

	public static String obtenerGrupo(String usuario) {
		Guillermo objetoService_0 = null;
		String retorno = null;

		try {
			objetoService_0 = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12(); // Crear instancia de GuillermoSoap

			retorno = objeto_0.obtenerGrupo(usuario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}

		return retorno;
	}

	public static ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ObtenerpersonasGrupo(String grupo) {
		Guillermo objetoService_0 = null;
		ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult retorno = null;

		try {
			objetoService_0 = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			retorno = objeto_0.obtenerpersonasGrupo(grupo);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}

		return retorno;
	}

	public static TablaCuestionariosResponse.TablaCuestionariosResult tablaCuestionarios(String usuario) {
		Guillermo objetoService_0 = null;
		TablaCuestionariosResponse.TablaCuestionariosResult retorno = null;
		try {
			objetoService_0 = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap objeto_0 = objetoService_0.getGuillermoSoap12(); // Crear instancia de GuillermoSoap

			retorno = objeto_0.tablaCuestionarios(usuario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(5, 4,
					"En este momento no se puede conectar con la plataforma Dravatro");
		}
		return retorno;
	}
}
