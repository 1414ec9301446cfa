-- Esquema de la base de datos de la consulta psicológica (MySQL / MariaDB)

CREATE TABLE paciente (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    fecha_registro DATETIME,
    nombre VARCHAR(100),
    apellido1 VARCHAR(100),
    apellido2 VARCHAR(100),
    sexo SMALLINT,
    fecha_nac DATE,
    dni VARCHAR(20),
    pasaporte VARCHAR(30),
    estado_civil SMALLINT,
    nacionalidad VARCHAR(100),
    dir_direccion VARCHAR(255),
    dir_municipio VARCHAR(100),
    dir_cp VARCHAR(10),
    dir_provincia VARCHAR(100),
    e_mail VARCHAR(100),
    tel_movil VARCHAR(20),
    tel_fijo VARCHAR(20),
    observaciones TEXT,
    login_dravatro VARCHAR(100),
    activo SMALLINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE profesional (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    fecha_registro DATETIME,
    nombre VARCHAR(100),
    apellido1 VARCHAR(100),
    apellido2 VARCHAR(100),
    sexo SMALLINT,
    fecha_nac DATE,
    dni VARCHAR(20),
    pasaporte VARCHAR(30),
    dir_direccion VARCHAR(255),
    dir_municipio VARCHAR(100),
    dir_cp VARCHAR(10),
    dir_provincia VARCHAR(100),
    e_mail VARCHAR(100),
    tel_movil VARCHAR(20),
    tel_fijo VARCHAR(20),
    observaciones TEXT,
    login_dravatro VARCHAR(100),
    activo SMALLINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE tecnica (
    codigo VARCHAR(20) PRIMARY KEY,
    nombre VARCHAR(100),
    activo SMALLINT,
    descripcion TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cita (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    n_reg_paciente INT,
    n_reg_profesional INT,
    fecha_registro DATETIME,
    fecha DATETIME,
    motivo VARCHAR(255),
    observaciones TEXT,
    duracion SMALLINT,
    tipo_duracion VARCHAR(20),
    estado SMALLINT,
    FOREIGN KEY (n_reg_paciente) REFERENCES paciente (n_reg),
    FOREIGN KEY (n_reg_profesional) REFERENCES profesional (n_reg)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE visita_paciente (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    n_reg_paciente INT,
    n_reg_cita INT,
    n_reg_profesional INT,
    fecha DATETIME,
    observaciones TEXT,
    FOREIGN KEY (n_reg_paciente) REFERENCES paciente (n_reg),
    FOREIGN KEY (n_reg_profesional) REFERENCES profesional (n_reg)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE tecnica_paciente (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    fecha DATETIME,
    n_reg_paciente INT,
    n_reg_profesional INT,
    codigo_tecnica VARCHAR(20),
    observaciones TEXT,
    num_veces_usado SMALLINT,
    tiempo_aplicacion SMALLINT,
    FOREIGN KEY (n_reg_paciente) REFERENCES paciente (n_reg),
    FOREIGN KEY (n_reg_profesional) REFERENCES profesional (n_reg),
    FOREIGN KEY (codigo_tecnica) REFERENCES tecnica (codigo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cuestionario_paciente (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    n_reg_paciente INT,
    n_reg_profesional INT,
    fecha DATETIME,
    observaciones TEXT,
    evaluacion TEXT,
    id_cuestionario VARCHAR(100),
    FOREIGN KEY (n_reg_paciente) REFERENCES paciente (n_reg),
    FOREIGN KEY (n_reg_profesional) REFERENCES profesional (n_reg)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE log_seguimiento (
    n_reg INT AUTO_INCREMENT PRIMARY KEY,
    fecha DATETIME,
    mensaje VARCHAR(500),
    traza TEXT,
    ip VARCHAR(64),
    host VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
