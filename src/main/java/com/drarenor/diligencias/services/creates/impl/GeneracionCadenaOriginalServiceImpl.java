/*
 * Builds a pipe-delimited "cadena original" string for a diligencia and returns it, with the
 * signing user's data, in the same DTO it received. generacion loads the diligencia by id and
 * gathers the names and RFC/CURP of its "Imputado" interveners. It then hashes the diligencia's
 * JSON form and, when a username is given, looks up the user through the catalog Feign service.
 * Fixed institution values and the request's certificate data complete the string. The static gzip
 * helpers are independent of that flow.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.GeneracionCadenaOriginalDTO;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.services.creates.GeneracionCadenaOriginalService;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneracionCadenaOriginalServiceImpl implements GeneracionCadenaOriginalService {

    private SeagedCatalogosFeignService seagedCatalogosFeignService;

    private DiligenciaShowService diligenciaShowService;

    /**
     * Jackson's ObjectMapper is thread-safe for serialization once configured, so one static
     * instance is shared by all calls to getHashFromDiligencia.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
        this.seagedCatalogosFeignService = seagedCatalogosFeignService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public GeneracionCadenaOriginalDTO generacion(GeneracionCadenaOriginalDTO generacionCadenaOriginalDTO) throws GlobalException {

        // The timestamp is taken once, so the value inside the cadena and the one returned as
        // fechaCreacion are identical.
        String fecha = this.convertirFechaLetra();
        String nombreInterviniente = "";
        String rfcCurp = "";
        String folioDiligencia = "";
        // If no diligencia is returned, every intervener field and the folio stay empty and are
        // left out of the cadena.
        final DiligenciaDto diligenciaDto = diligenciaShowService.findById(generacionCadenaOriginalDTO.getIdDiligencia());
        if (diligenciaDto != null) {
            if (diligenciaDto.getIntervinientes() != null) {
                // The folio is read only when the intervener list is non-null, so a diligencia
                // without that list contributes no folio either.
                folioDiligencia = diligenciaDto.getFolio() != null ? diligenciaDto.getFolio() : "";
                List<Interviniente> intervinienteList = diligenciaDto.getIntervinientes().stream().filter(
                        inter -> {
                            // The label must equal "Imputado" exactly, with matching case; every
                            // other intervener type is ignored.
                            return inter.getTipoInterviniente().getLabel().equals("Imputado");
                        }).collect(Collectors.toList());
                for (Interviniente i : intervinienteList) {
                    // Names are joined with ", ", so interveners "Ana" and "Luis" give "Ana,
                    // Luis".
                    nombreInterviniente = nombreInterviniente.equals("") ? i.getNombrePersona() : nombreInterviniente + ", " + i.getNombrePersona();
                    // RFC is preferred over CURP. A person with neither adds nothing, so the
                    // identifier list can be shorter than the name list: three names with one
                    // RFC-less, CURP-less person yield two identifiers.
                    if (rfcCurp.equals("")) {
                        if (i.getPersona().getRfc() != null && !i.getPersona().getRfc().equals("")) {
                            rfcCurp = i.getPersona().getRfc();
                        } else if (i.getPersona().getCurp() != null && !i.getPersona().getCurp().equals("")) {
                            rfcCurp = i.getPersona().getCurp();
                        }
                    } else {
                        if (i.getPersona().getRfc() != null && !i.getPersona().getRfc().equals("")) {
                            rfcCurp += ", " + i.getPersona().getRfc();
                        } else if (i.getPersona().getCurp() != null && !i.getPersona().getCurp().equals("")) {
                            rfcCurp += ", " + i.getPersona().getCurp();
                        }
                    }
                }

            }
        }

        // This runs even when the diligencia is null; Jackson then serializes the literal "null",
        // and that text is hashed.
        String hash = getHashFromDiligencia(diligenciaDto);
        String nombreUsuario = "";
        String cargoUsuario = "";
        String numeroEmpleadoUsuario = "";
        if (generacionCadenaOriginalDTO.getUsername() != null && !generacionCadenaOriginalDTO.getUsername().equals("")) {

            // The catalog service is only called when a non-empty username is given; otherwise the
            // three user fields stay empty and are dropped from the cadena.
            final UsuarioOrganizacionDTO usuarioOrganizacionDTO = getFeignData(seagedCatalogosFeignService.searchUsuario(generacionCadenaOriginalDTO.getUsername()));
            nombreUsuario = usuarioOrganizacionDTO.getNombreCompleto();
            cargoUsuario = usuarioOrganizacionDTO.getCargo() != null ? usuarioOrganizacionDTO.getCargo() : "";
            numeroEmpleadoUsuario = usuarioOrganizacionDTO.getDescIdentificadorAgente() != null ? usuarioOrganizacionDTO.getDescIdentificadorAgente() : "";
        }

        // The institution name and key are constants, so they appear in every cadena.
        final String nombreInstitucion = "Fiscalía General de Justicia de la Ciudad de México";
        final String claveInstitucion = "FGJCDMX";
        final String numeroSerieCertificado = generacionCadenaOriginalDTO.getNumeroSerieCertificado();
        final String fechaVigenciaCertificado = generacionCadenaOriginalDTO.getFechaVigenciaCertificado();
        // Empty optional fields are dropped together with their separator, so field positions are
        // not fixed. Null certificate values are treated as empty. The string ends with "||" only when
        // fechaVigenciaCertificado is present, otherwise with a single "|".
        final String cadenaOriginal = "||" +
                (!nombreInterviniente.equals("") ? nombreInterviniente + "|" : "") +
                (!rfcCurp.equals("") ? rfcCurp + "|" : "") +
                fecha + "|" +
                (!folioDiligencia.equals("") ? folioDiligencia + "|" : "") +
                hash + "|" +
                (!nombreUsuario.equals("") ? nombreUsuario + "|" : "") +
                (!cargoUsuario.equals("") ? cargoUsuario + "|" : "") +
                (!numeroEmpleadoUsuario.equals("") ? numeroEmpleadoUsuario + "|" : "") +
                nombreInstitucion + "|" +
                claveInstitucion + "|" +
                (numeroSerieCertificado != null && !numeroSerieCertificado.equals("") ? numeroSerieCertificado + "|" : "") +
                (fechaVigenciaCertificado != null && !fechaVigenciaCertificado.equals("") ? fechaVigenciaCertificado + "||" : "|");
        // All spaces are removed, including inside names and after commas, so "Ana López, Luis"
        // becomes "AnaLópez,Luis". The user fields set next keep their original spacing.
        generacionCadenaOriginalDTO.setCadena(cadenaOriginal.replace(" ", ""));
        generacionCadenaOriginalDTO.setNombreUsuario(nombreUsuario);
        generacionCadenaOriginalDTO.setCargoUsuario(cargoUsuario);
        generacionCadenaOriginalDTO.setNumeroEmpleadoUsuario(numeroEmpleadoUsuario);
        generacionCadenaOriginalDTO.setFechaCreacion(fecha);
        return generacionCadenaOriginalDTO;
    }

    /**
     * Returns the current time as two-digit day and month, four-digit year, a literal T, then
     * 24-hour hours and minutes, with no seconds, in the JVM default time zone. A new
     * SimpleDateFormat is created per call because that class is not thread-safe.
     */
    private String convertirFechaLetra() {

        Date date = new Date();
        SimpleDateFormat formateador = new SimpleDateFormat("dd'/'MM'/'yyyy'T'HH':'mm");
        String fecha = formateador.format(date);

        return fecha;
    }

    /**
     * Produces the SHA-256 hex digest of the JSON text and then Base64-encodes those hex
     * characters, not the raw digest bytes. The 64 hex characters become 64 bytes, which encode to
     * 88 Base64 characters.
     */
    private String getHashFromDiligencia(DiligenciaDto diligenciaDto) throws GlobalException {
        String diligenciaAsString = null;
        String digest = null;

        try {

            // Converts java object to a json string.
            diligenciaAsString = objectMapper.writeValueAsString(diligenciaDto);
        } catch (JsonProcessingException e) {
            // A serialization failure is reported as GlobalException with code "500" and Jackson's
            // own message.
            throw new GlobalException("500", e.getMessage());
        }
        try {
            // Generarla con SHA256, para despues convertirla a base 64
            final String sha256hex = DigestUtils.sha256Hex(diligenciaAsString);
            digest = Base64.getEncoder().encodeToString(sha256hex.getBytes());
            return digest;
        } catch (Exception e) {
            getLogger().error("Error al ejecutar la obtencion de hash de diligencia en {}", getClass(), e);
            throw new GlobalException("500", "Error al generar la digestión de la cadena original.");
        }
    }

    /**
     * Compress the given String.
     *
     * @param data The String to be compressed.
     * @return The compressed data as byte[].
     */
    public static byte[] compress(String data) throws IOException {
        // The buffer starts at the string length only as a size hint; ByteArrayOutputStream grows
        // if the output is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes());
        // close must run before toByteArray because closing the gzip stream writes the remaining
        // compressed data and the trailer; reading earlier would give an incomplete archive.
        gzip.close();
        byte[] compressed = bos.toByteArray();
        bos.close();
        return compressed;
    }

    /**
     * Decompress the given byte[].
     *
     * @param compressed The compressed data as byte[]
     * @return decompressed String.
     */
    public static String decompress(byte[] compressed) throws IOException {
        // The bytes must be a complete gzip stream; GZIPInputStream throws IOException on a bad
        // header.
        ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
        GZIPInputStream gis = new GZIPInputStream(bis);
        BufferedReader br = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips line terminators, so the lines are concatenated without them: compressed
        // text "a\nb" comes back as "ab".
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();
        gis.close();
        bis.close();
        return sb.toString();
    }


}
