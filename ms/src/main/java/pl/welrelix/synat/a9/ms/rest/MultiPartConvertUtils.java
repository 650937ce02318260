package pl.welrelix.synat.a9.ms.rest;

import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.MultiPart;

import java.util.Iterator;

import javax.ws.rs.core.MediaType;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.exceptions.BadRequestException;

/**
 * {@link BinaryRecord} data container converter. Allows for conversion of record DTO (data transfer object) between
 * internal representation and {@link MultiPart}.
 * 
 */
final class MultiPartConvertUtils {

	private static final MediaType BODY_MIME = MediaType.APPLICATION_OCTET_STREAM_TYPE;

	private static final MediaType HEADER_MIME = MediaType.APPLICATION_XML_TYPE;

	/**
	 * Header and data info share the XML media type, so reading relies on order: the first XML
	 * part is the header, the next one the data info.
	 */
	private static final MediaType DATA_INFO_MIME = MediaType.APPLICATION_XML_TYPE;

	/**
	 * Converts a {@link MultiPart} into a {@link BinaryRecord}.
	 * 
	 * @param multiPart
	 *            a multipart object containing header, body and/or data info parts. Header and body parts are required
	 *            and must be of appropriate MediaType.
	 * @return instance of {@link BinaryRecord}
	 * @throws BadRequestException
	 *             is thrown if a required part is not present in {@link MultiPart}.
	 */
	static BinaryRecord convertToBinaryRecord(MultiPart multiPart) {

		// The header must be pulled before data info: pull removes the first XML part, so swapping
		// these lines would read the data info as the header.
		HeaderDTO header = pullOrFail(multiPart, HEADER_MIME, "multipart should contain header part encoded as "
				+ HEADER_MIME.getType(), HeaderDTO.class);
		byte[] data = pullOrFail(multiPart, BODY_MIME, "multipart should contain body part encoded as "
				+ BODY_MIME.getType(), byte[].class);
		// Data info is optional; null when no XML part remains.
		DataInfo dataInfo = pull(multiPart, DATA_INFO_MIME, DataInfo.class);

		return new BinaryRecord(header, data, dataInfo);
	}

	/**
	 * Converts {@link BinaryRecord} into a {@link MultiPart} containing two mandatory and one optional parts: header
	 * (XML), body (octet-stream) and data info (XML, optional).
	 * 
	 * @param record
	 *            record DTO to be converted into a multipart object.
	 * @return instance of {@link MultiPart}
	 */
	static MultiPart convertToMultiPart(BinaryRecord record) {

		// Part order header, body, data info matches what convertToBinaryRecord expects when it
		// pulls XML parts in turn.
		BodyPart headerPart = new BodyPart(record.getHeader(), MediaType.APPLICATION_XML_TYPE);
		BodyPart dataPart = new BodyPart(record.getData(), MediaType.APPLICATION_OCTET_STREAM_TYPE);

		MultiPart recordMultiPart = new MultiPart();
		recordMultiPart.bodyPart(headerPart).bodyPart(dataPart);

		// A null data info would throw here; an empty one adds no part, and the reading side then
		// gets null back.
		if (!record.getDataInfo().isEmpty()) {
			BodyPart datainfoPart = new BodyPart(record.getDataInfo(), MediaType.APPLICATION_XML_TYPE);
			recordMultiPart.bodyPart(datainfoPart);
		}

		return recordMultiPart;
	}

	/**
	 * Extracts from a given {@link MultiPart} a {@link BodyPart} of given {@link MediaType} and converts its entity to
	 * a given class. If desired part is not found a {@link BadRequestException} is thrown.
	 * 
	 * @param multiPart
	 *            the {@link MultiPart} from which the body part entity is to be extracted.
	 * @param type
	 *            the {@link MediaType} of desired {@link BodyPart}.
	 * @param message
	 *            the error message used by {@link BadRequestException} if part is not present.
	 * @param c
	 *            the class of which the body part entity is supposed to be.
	 * @return entity of the body part
	 */
	private static <T> T pullOrFail(MultiPart multiPart, MediaType type, String message, Class<T> c) {
		return pullOrFail(multiPart, type, message).getEntityAs(c);
	}

	/**
	 * Extracts from a given {@link MultiPart} the {@link BodyPart} of given {@link MediaType}. If there is no such part
	 * {@link BadRequestException} is thrown.
	 * 
	 * @param multiPart
	 *            the {@link MultiPart} from which the body part is to be extracted.
	 * @param type
	 *            the {@link MediaType} of desired {@link BodyPart}.
	 * @param message
	 *            the error message used by {@link BadRequestException} if no body part is found.
	 * @return {@link BodyPart} of given {@link MediaType}
	 */
	private static BodyPart pullOrFail(MultiPart multiPart, MediaType type, String message) {
		BodyPart part = pull(multiPart, type);
		// A missing part is a client error, reported as BadRequestException with the caller's
		// message.
		if (part == null) {
			throw new BadRequestException(message);
		} else {
			return part;
		}
	}

	/**
	 * Extracts from a given {@link MultiPart} a {@link BodyPart} of given {@link MediaType} and converts its entity to
	 * a given class.
	 * 
	 * @param multiPart
	 *            the {@link MultiPart} from which the body part entity is to be extracted.
	 * @param type
	 *            the {@link MediaType} of desired {@link BodyPart}.
	 * @param c
	 *            the class of which the body part entity is supposed to be.
	 * @return entity of the body part or null if corresponding body part could not be found.
	 */
	private static <T> T pull(MultiPart multiPart, MediaType type, Class<T> c) {
		BodyPart part = pull(multiPart, type);
		return (part == null) ? null : part.getEntityAs(c);
	}

	/**
	 * Extracts from a given {@link MultiPart} a {@link BodyPart} of given {@link MediaType} and removes extracted part
	 * from multipart.
	 * 
	 * @param multiPart
	 *            the {@link MultiPart} from which the part is to be extracted.
	 * @param type
	 *            the {@link MediaType} of desired {@link BodyPart}.
	 * @return {@link BodyPart} of given {@link MediaType} or null if corresponding body part could not be found.
	 */
	private static BodyPart pull(MultiPart multiPart, MediaType type) {
		Iterator<BodyPart> it = multiPart.getBodyParts().iterator();
		BodyPart part;

		while (it.hasNext()) {
			part = it.next();
			// Media types are compared with equals, which includes parameters, so a part carrying
			// e.g. a charset parameter does not match the bare type.
			if (part.getMediaType().equals(type)) {
				// The matched part is removed from the multipart, so each call consumes one part
				// and a later call with the same type finds the next.
				it.remove();
				return part;
			}
		}
		return null;
	}

	private MultiPartConvertUtils() {
		// private constructor
	}

}
