/*
 * Wraps operations of the Guillermo SOAP service in static methods. Each method builds a new
 * service client and port, calls one operation and returns its result. Any exception is caught,
 * shown to the user in an error dialog with the FALLO_DRAVATRO message, and replaced by the
 * default value, null or false. Callers therefore never receive an exception and cannot tell a
 * failed call from an empty answer.
 */
package jalmerix.ws;

import jalmerix.constantes.MensajesConstantes;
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

	/**
	 * Returns null if the service cannot be reached or the call throws, after the dialog has been
	 * shown.
	 */
	public static DameDatosCuestionarioResponse.DameDatosCuestionarioResult dameDatosCuestionario (
			final String usuario, final String cuestionario) {
		DameDatosCuestionarioResponse.DameDatosCuestionarioResult retorno = null;
		try {
			// A new service and port are created on every call, with nothing cached, so no setup
			// is needed before calling.
			Guillermo servicio = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap puerto = servicio.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			 retorno = puerto.dameDatosCuestionario(usuario,
					cuestionario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
		}

		return retorno;
	}

	/**
	 * False means either that the user is not registered or that the call failed; the caller
	 * cannot tell which.
	 */
	public static boolean estaRegistrado(String usuario, String contraseña) {
		boolean registrado = false;
		Guillermo servicio = null;

		try {
			servicio = new Guillermo();
			GuillermoSoap puerto = servicio.getGuillermoSoap12();
			registrado = puerto.estaRegistrado(usuario, contraseña);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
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
		
		// Stays null if the call throws, so null also stands for a failure.
		String resultado=null;

		Guillermo servicio = null;

		try {
			servicio = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap puerto = servicio.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			resultado = puerto.obtenerPerfil(usuario);

		} catch (Exception e) {

			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
		}

		return resultado;
	}

	/**
	 * Same pattern: the group name, or null after a failure.
	 */
	public static String obtenerGrupo(String usuario) {
		Guillermo servicio = null;
		String retorno = null;

		try {
			servicio = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap puerto = servicio.getGuillermoSoap12(); // Crear instancia de GuillermoSoap

			retorno = puerto.obtenerGrupo(usuario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
		}

		return retorno;
	}

	/**
	 * Returns the raw result for the group, or null after a failure.
	 */
	public static ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult obtenerpersonasGrupo(String grupo) {
		Guillermo servicio = null;
		ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult retorno = null;

		try {
			servicio = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap puerto = servicio.getGuillermoSoap12(); // Crear instancia de GuillermoSoap
			retorno = puerto.obtenerpersonasGrupo(grupo);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
		}

		return retorno;
	}

	/**
	 * Returns the raw questionnaire table result for the user, or null after a failure.
	 */
	public static TablaCuestionariosResponse.TablaCuestionariosResult tablaCuestionarios(String usuario) {
		Guillermo servicio = null;
		TablaCuestionariosResponse.TablaCuestionariosResult retorno = null;
		try {
			servicio = new Guillermo(); // Crear instancia de Guillermo
			GuillermoSoap puerto = servicio.getGuillermoSoap12(); // Crear instancia de GuillermoSoap

			retorno = puerto.tablaCuestionarios(usuario);
		} catch (Exception e) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
					MensajesConstantes.FALLO_DRAVATRO);
		}
		return retorno;
	}
}
